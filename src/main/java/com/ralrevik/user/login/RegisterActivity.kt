/*
 * Runs the first registration screen, where the user requests a verification code for a phone
 * number and then enters the code, a password and an optional invite code. Code requests go
 * through ServiceFactory.api.getRegCode and start a 60 second countdown, and the counting flag
 * blocks repeat requests while it runs. The next button validates the fields locally and calls
 * hasUser. On success it passes all four values to RegisterStep2Activity under request code 1234,
 * and when that screen returns RESULT_OK this one also finishes with RESULT_OK. Network
 * subscriptions share one CompositeDisposable that is cleared in onDestroy.
 */
package com.ralrevik.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils

import com.ralrevik.user.R
import com.ralrevik.user.base.BaseActivity
import com.ralrevik.user.http.ServiceFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity() {
    // True from countDown until the timer finishes; while it is set, taps on the code button are
    // ignored.
    private var counting = false
    // Counts 60 seconds in 1 second ticks, and the label shows the whole seconds left, so 59000 ms
    // shows "59s". When the count ends, the label goes back to the send text.
    private val timer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onFinish() {
            btn_getcode.setText(R.string.send)
            counting = false
        }

        override fun onTick(millisUntilFinished: Long) {
            btn_getcode.text = "${millisUntilFinished / 1000}s"
        }
    }
    private val disposables = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        btn_getcode.setOnClickListener { onGetCodeClicked() }
        btn_next.setOnClickListener { onNextClicked() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending requests and stops the countdown so their callbacks do not run against
        // views of a destroyed screen.
        disposables.clear()
        timer.cancel()
    }

    private fun countDown() {
        timer.start()
        counting = true
    }

    private fun onGetCodeClicked() {
        if (counting) return
        // Only the trimmed phone is checked and sent, so surrounding spaces never reach
        // getRegCode.
        val phone = et_username.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            showToastShort(R.string.login_tips_phoneisnull)
            et_username.requestFocus()
            return
        }
        // The countdown starts only after the server answers successfully; on error the button
        // stays usable for another try.
        disposables.add(ServiceFactory.api.getRegCode(phone).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showWait(R.string.login_tips_getcodeing)
                }
                .subscribe({
                    closeWait()
                    countDown()
                    et_code.requestFocus()
                    showToastShort(it.message)
                }, {
                    closeWait()
                    toastErrorMessage(it)
                }))
    }
    private fun onNextClicked(){
        val phone = et_username.text.toString().trim()
        val code = et_code.text.toString()
        val password = et_password.text.toString()
        val inviteCode = et_invite_code.text.toString()
        if(phone.isEmpty()){
            showToastShort("Please input phone number")
            et_username.requestFocus()
            return
        }
        if(code.isEmpty()){
            showToastShort("Please input verification code")
            et_code.requestFocus()
            return
        }
        if(password.isEmpty()){
            showToastShort("Please input password")
            et_password.requestFocus()
            return
        }
        // Emptiness is checked first so each case gets its own message; any password of 8 or more
        // characters passes.
        if(password.length < 8){
            showToastShort("The minimum password length is 8")
            et_password.requestFocus()
            return
        }
        checkUserExistThenNext(phone,code,password,inviteCode)

    }

    private fun checkUserExistThenNext(phone:String, code: String, password: String, inviteCode: String) {
        showWait(R.string.login_tips_getcodeing)
        // Any successful response moves on to step 2; only an error emission stops the flow and
        // shows its message.
        disposables.add(ServiceFactory.api.hasUser(phone,code).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    closeWait()
                    gotoStep2(phone,code,password,inviteCode)
                }, {
                    closeWait()
                    toastErrorMessage(it)
                }))

    }

    private fun gotoStep2(phone:String, code: String, password: String, inviteCode: String){
        val intent = Intent(this, RegisterStep2Activity::class.java)
        intent.putExtra("phone",phone)
        intent.putExtra("password",password)
        intent.putExtra("code",code)
        intent.putExtra("inviteCode",inviteCode)
        // Request code 1234 must match the check in onActivityResult for this screen to close
        // after step 2 succeeds.
        startActivityForResult(intent, 1234)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == 1234 && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK)
            finish()
        }else{
            super.onActivityResult(requestCode, resultCode, data)
        }

    }
}
