/*
 * Hosts an InvitationFragment as its single fragment, tints the status bar white and sets a fixed
 * screen title.
 */
package com.ralrevik.user.invite

import android.os.Bundle
import com.ralrevik.user.base.activity.SingleFragmentActivity
import com.ralrevik.user.kt.UiUtil

class MyInvitationActivity : SingleFragmentActivity<InvitationFragment>() {
    override fun onCreateFragment(): InvitationFragment = InvitationFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UiUtil.setStatusBarWhiteColor(this)

        title = "Referal a friend"
    }
}
