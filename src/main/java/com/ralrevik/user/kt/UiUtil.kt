/*
 * Status bar colour and icon tint. The colour needs API 21 and the light (dark icon) flag API 23;
 * older devices keep their default bar.
 */
package com.ralrevik.user.kt

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View

object UiUtil {

    /**
     * A white bar with dark icons.
     */
    fun setStatusBarWhiteColor(activity: Activity) {
        setStatusBarColor(activity, Color.WHITE)
        setLightStatusBar(activity)
    }

    fun setLightStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun clearLightStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * The colour is ARGB, so it needs its alpha byte.
     */
    fun setStatusBarColor(activity: Activity, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor = color
        }
    }
}
