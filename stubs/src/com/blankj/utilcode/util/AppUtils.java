/*
 * Stand-in for blankj utilcode's AppUtils (only utilcode 1.30.7 is served, which is AndroidX-based
 * and lacks the old API the app calls): the app's package name and version name.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /** Null if the package manager does not know the package. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
