/*
 * Stand-in for blankj utilcode's DeviceUtils (only utilcode 1.30.7 is served, which is
 * AndroidX-based and lacks the old API the app calls): the device's Settings.Secure.ANDROID_ID.
 */
package com.blankj.utilcode.util;

import android.provider.Settings;

public final class DeviceUtils {
    public static String getAndroidID() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
