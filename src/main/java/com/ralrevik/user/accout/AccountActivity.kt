/*
 * Hosts AccountFragment full-screen without the base toolbar, because the fragment's layout
 * supplies its own back control. The status bar is tinted with the primary colour and
 * light-status-bar styling is cleared.
 */
package com.ralrevik.user.accout

import android.os.Bundle
import com.ralrevik.user.R
import com.ralrevik.user.base.activity.SingleFragmentActivity
import com.ralrevik.user.kt.UiUtil

class AccountActivity : SingleFragmentActivity<AccountFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtil.clearLightStatusBar(this)
        UiUtil.setStatusBarColor(this, resources.getColor(R.color.colorPrimary))
        setTitle(R.string.title_account)
    }

    override fun onCreateFragment() = AccountFragment()

    override fun shouldUseToolbar() = false
}
