/*
 * Hosts a single fragment that the subclass supplies, handing it the starting intent's extras as
 * its arguments. The toolbar shell is built by the parent's onCreate, which runs before the
 * fragment is placed, so the container view already exists when the transaction runs.
 */
package com.ralrevik.user.base.activity

import android.content.Intent
import android.os.Bundle
import android.support.annotation.IdRes
import com.ralrevik.user.R
import com.ralrevik.user.base.fragment.BaseFragment

/**
 * A {@link android.app.Activity} that contains only one {@link Fragment}
 */
abstract class SingleFragmentActivity<T: BaseFragment> : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every extra the activity was started with is copied into the fragment's arguments; with
        // no extras the fragment gets an empty bundle, never null.
        val fragment = onCreateFragment()
        fragment.arguments = intentToFragmentArguments(intent)
        // replace swaps out any fragment already in the container, such as one restored after
        // recreation. commitAllowingStateLoss does not throw if state has already been saved.
        supportFragmentManager
            .beginTransaction()
            .replace(getContainerId(), fragment, "single_fragment")
            .commitAllowingStateLoss()
    }

    abstract fun onCreateFragment(): T

    private fun intentToFragmentArguments(intent: Intent?): Bundle {
        val result = Bundle()
        if (intent?.extras != null)
            result.putAll(intent.extras)
        return result
    }

    /**
     * The default container id must exist in the layout from getLayoutRes.
     */
    @IdRes
    open fun getContainerId(): Int {
        return R.id.fragment_container
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_container
    }

    override fun shouldShowBackButton(): Boolean {
        return true
    }
}
