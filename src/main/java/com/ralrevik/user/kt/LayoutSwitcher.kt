/*
 * Switches which of four panels (data, loading, error, empty) is shown, hiding the previously
 * shown one, and tracks the choice in currentMode. The three non-data panels start as ViewStubs
 * and are inflated lazily on their first visibility change; init already inflates loading and
 * error by hiding them, then shows the initial mode's panel. The error and empty panels both route
 * clicks to a shared listener that shows loading and then calls the optional RetryListener, so the
 * caller can fetch again and later call switchToData, switchToEmpty or switchToError.
 */
package com.ralrevik.user.kt

import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import com.ralrevik.user.R

class LayoutSwitcher(private val dataView: View,
                     private val loadingViewStub: ViewStub,
                     private val errorViewStub: ViewStub,
                     private val emptyViewStub: ViewStub,
                     initialMode: Int,
                     private val retryListener: RetryListener? = null) {
    companion object {
        const val DATA_MODE = 0
        const val LOADING_MODE = 1
        const val ERROR_MODE = 2
        const val EMPTY_MODE = 3
    }

    /**
     * Each lateinit view is valid only once its matching Inflated flag is true; the flag stops a
     * second inflate() of the same stub.
     */
    private lateinit var loadingView: View
    private var loadingViewInflated = false
    private lateinit var emptyView: View
    private var emptyViewInflated = false
    private lateinit var errorView: View
    private var errorViewInflated = false

    /**
     * Translates a show flag into VISIBLE or GONE; both keys are filled in init, so the !! lookups
     * never fail.
     */
    private val visibilityMap: HashMap<Boolean, Int> = HashMap()

    private var currentMode = -1

    // Must be initialized before resetMode() runs in init, since it attaches this listener
    private val retryClickListener = View.OnClickListener {
        this.switchToLoading()
        this.retryListener?.onRetry()
    }

    init {
        visibilityMap[true] = View.VISIBLE
        visibilityMap[false] = View.GONE

        resetMode()
        performSwitch(initialMode)
    }

    private fun resetMode() {
        setLoadingVisible(false)
        setErrorVisible(false)
        setDataVisible(false)
    }

    fun switchToLoading() {
        performSwitch(LOADING_MODE)
    }

    fun switchToEmpty() {
        performSwitch(EMPTY_MODE)
    }

    fun switchToData() {
        performSwitch(DATA_MODE)
    }

    fun switchToError(errorMessage: String?) {
        performSwitch(ERROR_MODE, errorMessage = errorMessage)
    }

    /**
     * For example, going from LOADING to ERROR with "Timeout" hides the loading panel, shows the
     * error panel with that text, then records ERROR as the current mode.
     */
    private fun performSwitch(newMode: Int, animate: Boolean = false, errorMessage: String? = "") {
        // Re-selecting the current mode does nothing, so the panels are not re-toggled and an
        // error message passed again is not shown.
        if (currentMode == newMode)
            return

        // disable current layout
        when (currentMode) {
            DATA_MODE -> setDataVisible(false)
            LOADING_MODE -> setLoadingVisible(false)
            ERROR_MODE -> setErrorVisible(false)
            EMPTY_MODE -> setEmptyVisible(false)
        }

        // enable new layout
        when (newMode) {
            DATA_MODE -> setDataVisible(true)
            LOADING_MODE -> setLoadingVisible(true)
            ERROR_MODE -> setErrorVisible(true, errorMessage)
            EMPTY_MODE -> setEmptyVisible(true)
        }

        currentMode = newMode
    }

    private fun setDataVisible(show: Boolean) {
        dataView.visibility = visibilityMap[show]!!
    }

    private fun setEmptyVisible(show: Boolean) {
        if (!emptyViewInflated) {
            emptyView = this.emptyViewStub.inflate()
            emptyViewInflated = true
        }

        emptyView.visibility = visibilityMap[show]!!

        // Clicking the empty content acts as a retry, the same as the error panel's button.
        emptyView.findViewById<View>(R.id.empty_content_view).setOnClickListener(retryClickListener)
    }

    private fun setErrorVisible(show: Boolean, errorMessage: String? = "") {
        if (!errorViewInflated) {
            errorView = this.errorViewStub.inflate()
            errorViewInflated = true
        }

        errorView.visibility = visibilityMap[show]!!

        if (show) {
            errorView.findViewById<TextView>(R.id.error_msg).text = errorMessage
        }

        errorView.findViewById<Button>(R.id.retry_button).setOnClickListener(retryClickListener)
    }

    private fun setLoadingVisible(show: Boolean) {
        if (!loadingViewInflated) {
            loadingView = this.loadingViewStub.inflate()
            loadingViewInflated = true
        }

        loadingView.visibility = visibilityMap[show]!!
    }

    interface RetryListener {
        fun onRetry()
    }
}
