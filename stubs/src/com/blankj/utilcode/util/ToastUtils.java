/*
 * Stand-in for blankj utilcode's ToastUtils (only utilcode 1.30.7 is served, which is AndroidX-based
 * and lacks the old API the app calls): shows a short Toast through the context given to Utils.init.
 */
package com.blankj.utilcode.util;

import android.support.annotation.StringRes;
import android.widget.Toast;

public final class ToastUtils {
    public static void showShortToast(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(@StringRes int resId) {
        Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_SHORT).show();
    }
}
