/*
 * Resets a password by phone in two steps: asking the server for a verification code, then sending
 * the phone, code and new password together. Both requests go through ServiceFactory.api, deliver
 * results on the main thread, show a wait dialog when subscribed and close it on success or error.
 * Each subscription is kept in one CompositeDisposable that onDestroy clears, and onDestroy also
 * cancels the timer. A successful code request starts a 60-second countdown on the code button,
 * and the counting flag blocks further code requests until the countdown ends.
 */
package com.ralrevik.user.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.ralrevik.user.R
import com.ralrevik.user.base.BaseActivity
import com.ralrevik.user.base.fragment.BaseFragment
import com.ralrevik.user.http.ServiceFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ResetPasswordFragment:BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<Button>(R.id.btn_getcode).setOnClickListener {
            onGetCodeClicked()
        }
        this.view!!.findViewById<Button>(R.id.btn_next).setOnClickListener {
            onNextClicked()
        }
    }

    private fun onNextClicked() {
        val phone = view!!.findViewById<EditText>(R.id.et_username).text.toString().trim()
        val code = view!!.findViewById<EditText>(R.id.et_code).text.toString()
        val password = view!!.findViewById<EditText>(R.id.et_password).text.toString()
        // Checks run in order, and the first failure shows a toast, focuses that field and
        // returns. The phone is trimmed but the password is not, so "1234567" (7 characters) fails
        // the minimum of 8.
        if(phone.isEmpty()) {
            ToastUtils.showShortToast("Please input phone number")
            view!!.findViewById<EditText>(R.id.et_username).requestFocus()
            return
        } else if (code.isEmpty()) {
            ToastUtils.showShortToast("Please input verification code")
            view!!.findViewById<EditText>(R.id.et_code).requestFocus()
            return
        } else if (password.isEmpty()) {
            ToastUtils.showShortToast("Please input password")
            view!!.findViewById<EditText>(R.id.et_password).requestFocus()
            return
        } else if (password.length < 8) {
            ToastUtils.showShortToast("The minimum password length is 8")
            view!!.findViewById<EditText>(R.id.et_password).requestFocus()
            return
        }
        // On success the server's message is shown and the host activity is finished; on error the
        // throwable goes to toastErrorMessage and the user stays on the form.
        disposables.add(
            ServiceFactory.api.resetPwd(phone, password, code)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    (activity as BaseActivity).showWait(R.string.login_tips_getcodeing)
                }.subscribe({
                    (activity as? BaseActivity)?.closeWait()
                    ToastUtils.showShortToast((it.message))
                    activity?.finish()
                }, {
                    (activity as? BaseActivity)?.closeWait()
                    toastErrorMessage(it)
                })
        )
    }

    override fun getLayoutRes() = R.layout.fragment_reset_password

    /**
     * Ticks once a second for 60 seconds. The label shows whole seconds through integer division,
     * so 59999 ms left shows "59s". onFinish restores the send label and clears counting.
     */
    private val timer = object : CountDownTimer(60 * 1000L, 1000) {
        override fun onFinish() {
            view!!.findViewById<Button>(R.id.btn_getcode).setText(R.string.send)
            counting = false
        }

        override fun onTick(millisUntilFinished: Long) {
            view!!.findViewById<Button>(R.id.btn_getcode).text = "${millisUntilFinished / 1000}s"
        }
    }


    /**
     * Is true from countDown until the timer's onFinish, and while true onGetCodeClicked does
     * nothing.
     */
    private var counting = false

    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        // Disposing pending requests and cancelling the timer keeps them from calling back into
        // the fragment after it is destroyed.
        disposables.clear()
        timer.cancel()
    }


    private fun countDown() {
        timer.start()
        counting = true
    }

    private fun onGetCodeClicked() {
        // A tap during the countdown is ignored without any message.
        if (counting) {
            return
        }
        // The phone is trimmed here, as for the reset request.
        val phone = view!!.findViewById<EditText>(R.id.et_username).text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(R.string.login_tips_phoneisnull)
            view!!.findViewById<EditText>(R.id.et_username).requestFocus()
            return
        }
        disposables.add(
                ServiceFactory.api.sendResetCode(phone)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe{
                            (activity as? BaseActivity)?.showWait(R.string.login_tips_getcodeing)
                        }.subscribe({
                            (activity as? BaseActivity)?.closeWait()
                            // The countdown starts only after the server reports success, so after
                            // a failed request the user can ask again at once.
                            countDown()
                            view!!.findViewById<EditText>(R.id.et_code).requestFocus()
                            ToastUtils.showShortToast(it.message)
                        }, {
                            (activity as? BaseActivity)?.closeWait()
                            toastErrorMessage(it)
                        })
        )
    }
}
