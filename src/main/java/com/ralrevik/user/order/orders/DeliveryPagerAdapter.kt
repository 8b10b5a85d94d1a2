/*
 * Supplies one OrderFragment per order-status tab. The page count and tab titles come from a
 * string-array resource, loaded once when the adapter is built. The same position also indexes
 * args to choose each page's status. FragmentStatePagerAdapter calls getItem whenever a page must
 * be created, so each call returns a new fragment.
 */
package com.ralrevik.user.order.orders

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.ralrevik.user.R
import com.ralrevik.user.main.X2Application

class DeliveryPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val titles: Array<String>
    // Status value passed to each tab's OrderFragment
    private val args: Array<String>

    init {
        val application = X2Application.getInstance()
        titles = application.resources.getStringArray(R.array.my_orders)
        args = arrayOf("1", "2", "3", "4")
    }

    override fun getItem(position: Int): Fragment {
        val fragment = OrderFragment()
        val bundle = Bundle()
        // This is the key OrderFragment reads as its status, so position 0 yields status "1".
        bundle.putString("status", args[position])
        fragment.setArguments(bundle)
        return fragment
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
