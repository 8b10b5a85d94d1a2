/*
 * Stand-in for blankj utilcode's ClipboardUtils (only utilcode 1.30.7 is served, which is
 * AndroidX-based and lacks the old API the app calls): puts plain text on the system clipboard.
 */
package com.blankj.utilcode.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {
    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
