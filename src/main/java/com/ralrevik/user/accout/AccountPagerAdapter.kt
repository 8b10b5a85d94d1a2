/*
 * Supplies the wallet-history pages and their tab titles. The page count equals the length of the
 * account string array, so adding a title adds a tab.
 */
package com.ralrevik.user.accout

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.ralrevik.user.R
import com.ralrevik.user.main.X2Application

class AccountPagerAdapter : FragmentStatePagerAdapter {

    private val titles: Array<String>

    constructor(fm: FragmentManager) : super(fm) {
        // Titles come from the application's resources because the constructor receives only a
        // FragmentManager and has no Context.
        titles = X2Application.getInstance().resources
            .getStringArray(R.array.account)
    }

    /**
     * Position 0 is the trading list and 1 is the recharge list. Any further title gets an empty
     * Fragment.
     */
    override fun getItem(position: Int) = if (position == 0) {
        TradingFragment()
    }  else if (position == 1) {
        RechargeFragment()
    } else {
        Fragment()
    }

    override fun getCount() = titles.size

    override fun getPageTitle(position: Int) = titles[position]
}
