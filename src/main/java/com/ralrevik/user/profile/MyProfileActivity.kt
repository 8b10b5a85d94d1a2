/*
 * Hosts a MyProfileFragment through the single-fragment base activity. On creation it sets a white
 * status bar and the "My profile" title.
 */
package com.ralrevik.user.profile

import android.os.Bundle
import com.ralrevik.user.base.activity.SingleFragmentActivity
import com.ralrevik.user.kt.UiUtil

class MyProfileActivity : SingleFragmentActivity<MyProfileFragment>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtil.setStatusBarWhiteColor(this)
        title = "My profile"
    }

    override fun onCreateFragment(): MyProfileFragment = MyProfileFragment()
}
