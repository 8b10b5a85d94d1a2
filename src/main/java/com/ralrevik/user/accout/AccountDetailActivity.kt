/*
 * Shows the wallet history as tabs over a view pager. AccountPagerAdapter supplies both the pages
 * and the tab titles.
 */
package com.ralrevik.user.accout

import android.os.Bundle
import com.ralrevik.user.R
import com.ralrevik.user.base.activity.ToolbarActivity
import com.ralrevik.user.kt.UiUtil
import kotlinx.android.synthetic.main.activity_account_detail.*

class AccountDetailActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtil.setStatusBarWhiteColor(this)
        // Zero elevation removes the toolbar shadow above the tab strip.
        setToolbarElevation(0f)
        title = "Wallet History"

        view_pager.adapter = AccountPagerAdapter(supportFragmentManager)
        // setupWithViewPager creates one tab per adapter page and takes each label from
        // getPageTitle.
        tabs.setupWithViewPager(view_pager)
    }

    override fun getLayoutRes() = R.layout.activity_account_detail
}
