/*
 * Base fragment that inflates either its subclass's layout or a default one and keeps the result
 * in root. It turns any throwable into a user-facing message, using ExceptionUtil's error types
 * and string resources, and can show that message as a short toast. It also re-runs onResume when
 * an already resumed fragment becomes visible to the user.
 */
package com.ralrevik.user.base.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.ralrevik.user.R
import com.ralrevik.user.http.exception.ApiException
import com.ralrevik.user.http.exception.ExceptionUtil

abstract class BaseFragment : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    open lateinit var root: View

    private var created = false

    /**
     * Zero means no own layout, so fragment_base is inflated.
     */
    open fun getLayoutRes(): Int {
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (getLayoutRes() != 0) {
            root = inflater.inflate(getLayoutRes(), container, false)
        } else {
            root = inflater.inflate(R.layout.fragment_base, container, false)
        }

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        created = true
    }

    /**
     * onResume returns early while the hint is false, so becoming visible after resume triggers it
     * again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()

        if (!userVisibleHint) return


    }

    fun toastErrorMessage(throwable: Throwable) {
        ToastUtils.showShortToast(getMessageFromThrowable(throwable))
    }

    /**
     * For example, a non-API exception whose type is not DEBUG shows only that type's string
     * resource, and null gives the generic text.
     */
    fun getMessageFromThrowable(throwable: Throwable?): String {
        if (throwable is ApiException) {
            return throwable.message ?: getString(ExceptionUtil.ErrorType.GENERIC.text)
        }

        if (throwable != null) {
            val errorType = ExceptionUtil.getErrorType(throwable)
            return if (errorType == ExceptionUtil.ErrorType.DEBUG)
                throwable.message ?: getString(errorType.text)
            else
                getString(errorType.text)
        }

        return getString(ExceptionUtil.ErrorType.GENERIC.text)
    }
}
