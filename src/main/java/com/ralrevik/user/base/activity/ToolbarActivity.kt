/*
 * Builds every screen from a shared shell layout with two stubs: the subclass's content layout
 * goes into one, and optionally a toolbar goes into the other and becomes the support action bar.
 * Subclasses control this through hooks that onCreate calls, so those hooks must not depend on
 * subclass fields set after super.onCreate. The action bar's own title is hidden, and title
 * changes are written into the toolbar's toolbar_title view instead.
 */
package com.ralrevik.user.base.activity

import android.os.Build
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.ViewStub
import android.widget.TextView
import com.ralrevik.user.R
import com.ralrevik.user.base.BaseActivity
import com.ralrevik.user.kt.UiUtil

abstract class ToolbarActivity : BaseActivity() {

    /**
     * Assigned only when shouldUseToolbar is true. Otherwise reading it, for example through
     * setToolbarElevation, throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UiUtil.setLightStatusBar(this)
        // On API 23 and older, a fixed status bar colour is also set.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            UiUtil.setStatusBarColor(this,0xFF5F6368.toInt())
        }
        // The shell layout must contain both stub_content and stub_toolbar. The content is
        // inflated first.
        setContentView(R.layout.activity_toolbar)

        findViewById<ViewStub>(R.id.stub_content).apply {
            layoutResource = getLayoutRes()
        }.inflate()

        if (shouldUseToolbar()) {
            findViewById<ViewStub>(R.id.stub_toolbar).apply {
                layoutResource = getToolbarRes()
            }.inflate().run {
                // The root of the toolbar layout must be a Toolbar, or this cast throws
                // ClassCastException.
                toolbar = this as Toolbar
            }

            setSupportActionBar(toolbar)
        }

        supportActionBar?.apply {
            // The built-in title is hidden because onTitleChanged shows the title in
            // toolbar_title.
            setDisplayShowTitleEnabled(false)

            if (shouldShowBackButton()) {
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)

        if (shouldUseToolbar()) {
            // A custom getToolbarRes layout without toolbar_title makes the next assignment throw
            // NullPointerException.
            val textView = findViewById<TextView>(R.id.toolbar_title)
            textView.text = title
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // The up arrow behaves exactly like the back button rather than navigating to a parent
            // screen.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    open fun setToolbarElevation(elevationPixels: Float) {
        toolbar.elevation = elevationPixels
    }

    open fun shouldUseToolbar(): Boolean {
        return true
    }

    @LayoutRes
    open fun getToolbarRes(): Int {
        return R.layout.layout_default_toolbar
    }

    open fun shouldShowBackButton(): Boolean {
        return true
    }
}
