/*
 * Hosts a CouponsFragment created without arguments as the screen's single fragment, after making
 * the status bar white and setting the title.
 */
package com.ralrevik.user.coupons

import android.os.Bundle

import com.ralrevik.user.base.activity.SingleFragmentActivity
import com.ralrevik.user.kt.UiUtil

class MyCouponsActivity : SingleFragmentActivity<CouponsFragment>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtil.setStatusBarWhiteColor(this)
        title = "My coupons"
    }
    override fun onCreateFragment(): CouponsFragment = CouponsFragment()
}
