/*
 * Hosts a new ResetPasswordFragment as the screen's single fragment, setting a white status bar
 * through UiUtil and the window title "Reset password".
 */
package com.ralrevik.user.login

import android.os.Bundle

import com.ralrevik.user.base.activity.SingleFragmentActivity
import com.ralrevik.user.kt.UiUtil

class ResetPasswordActivity : SingleFragmentActivity<ResetPasswordFragment>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UiUtil.setStatusBarWhiteColor(this)

        title = "Reset password"
    }

    override fun onCreateFragment(): ResetPasswordFragment {
        return ResetPasswordFragment()
    }
}
