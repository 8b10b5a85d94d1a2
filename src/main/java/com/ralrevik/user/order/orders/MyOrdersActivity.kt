/*
 * Opens the orders screen. The single-fragment base hosts a DeliveryFragment, and onCreate sets
 * the title, a white status bar and a flat toolbar.
 */
package com.ralrevik.user.order.orders

import android.os.Bundle
import com.ralrevik.user.base.activity.SingleFragmentActivity
import com.ralrevik.user.kt.UiUtil

class MyOrdersActivity : SingleFragmentActivity<DeliveryFragment>() {

    override fun onCreateFragment(): DeliveryFragment = DeliveryFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "My orders"
        UiUtil.setStatusBarWhiteColor(this)
        // Zero elevation removes the toolbar's shadow.
        setToolbarElevation(0f)
    }
}
