/*
 * Requests the user's invite promotion code once when the fragment is created, then writes it into
 * a formatted label and reveals a button that copies it to the clipboard. The request is tracked
 * in a disposable container that is cleared on destroy, so its callbacks stop once the fragment
 * goes away. Failures go to the base class's error toast.
 */
package com.ralrevik.user.invite

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralrevik.user.R
import com.ralrevik.user.base.fragment.BaseFragment
import com.ralrevik.user.http.ServiceFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class InvitationFragment : BaseFragment() {

    /**
     * Holds the invite request subscription so onDestroy can cancel it.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun getLayoutRes(): Int = R.layout.fragment_invitation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        compositeDisposable.add(
                ServiceFactory.api.inviteFriends()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ promotion ->
                            // The view may be gone (the fragment kept on the back stack): nothing to fill then.
                            val view = view ?: return@subscribe
                            view.findViewById<TextView>(R.id.my_promo_code).text = String.format(getString(R.string.my_invite_code), promotion.promotion)
                            setCopyClickListener(promotion.promotion)
                        }, {
                            toastErrorMessage(it)
                        }))
    }

    private fun setCopyClickListener(promotion: String) {
        // The copy button becomes visible only after a code has arrived.
        val view = view ?: return
        view.findViewById<Button>(R.id.btn_copy_code).visibility = View.VISIBLE

        view.findViewById<Button>(R.id.btn_copy_code).setOnClickListener {
            ClipboardUtils.copyText(promotion)
            ToastUtils.showShortToast(R.string.tip_code_copied)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }
}
