/*
 * Hosts the order-status tabs by pairing a ViewPager with a TabLayout once the view exists.
 */
package com.ralrevik.user.order.orders

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import com.ralrevik.user.R
import com.ralrevik.user.base.fragment.BaseFragment

class DeliveryFragment : BaseFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_delivery

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager keeps the tab fragments nested under this fragment, not the
        // activity.
        view.findViewById<ViewPager>(R.id.viewPager).adapter = DeliveryPagerAdapter(childFragmentManager)
        // This must come after the adapter is set, because setupWithViewPager builds the tabs from
        // the adapter's page titles.
        view.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(view.findViewById(R.id.viewPager))
    }
}
