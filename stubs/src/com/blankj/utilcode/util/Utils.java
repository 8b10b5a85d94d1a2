/*
 * Stand-in for blankj utilcode's Utils (only utilcode 1.30.7 is served, which is AndroidX-based
 * and lacks the old no-context API the app calls). init keeps the application context that the
 * other utilcode stand-ins (and the Firebase stand-ins) work with.
 */
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {
    private static Context app;

    public static void init(Context context) {
        app = context.getApplicationContext();
    }

    public static Context getApp() {
        return app;
    }
}
