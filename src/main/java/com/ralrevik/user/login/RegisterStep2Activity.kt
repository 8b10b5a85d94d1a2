/*
 * Runs the second registration screen, which collects name, email, seller choice and policy
 * agreement and then registers the account with the data passed from RegisterActivity. Phone,
 * code, password and invite code are read lazily from the starting intent. The register button is
 * wired only when the first three are non-empty. A valid form becomes a RegisterData request to
 * userRegister, and on success the login result is stored, the main screen opens and RESULT_OK
 * tells the previous screen to finish too.
 */
package com.ralrevik.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View

import com.ralrevik.user.R
import com.ralrevik.user.base.BaseActivity
import com.ralrevik.user.http.AccountHelper
import com.ralrevik.user.http.ServiceFactory
import com.ralrevik.user.http.entities.RegisterData
import com.ralrevik.user.main.MainActivityRalrevik
import com.ralrevik.user.main.UserPrivacyPolicy
import com.ralrevik.user.main.X2Application
import com.ralrevik.user.vo.LoginReponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_register_step2.*

class RegisterStep2Activity: BaseActivity() {
    private val disposables = CompositeDisposable()
    // Lazy so the intent is read on first use in onCreate, after the activity has its intent,
    // rather than at construction.
    private val phone by lazy { intent.getStringExtra("phone")  }
    private val code by lazy { intent.getStringExtra("code")  }
    private val password by lazy { intent.getStringExtra("password")  }
    private val inviteCode by lazy { intent.getStringExtra("inviteCode")  }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_step2)
        if(phone.isNotEmpty() && code.isNotEmpty() && password.isNotEmpty()){
            btn_regsiter.setOnClickListener { onRegisterClicked() }
            setupCheckbox()
        }else{
            showToastShort("Previous data is empty!")
        }
    }
    private fun setupCheckbox(){
        val linkSpan = object :ClickableSpan(){
            override fun onClick(widget: View) {
                // Drops the click already queued for the checkbox, so tapping the link opens the
                // policy without toggling the agreement.
                widget.cancelPendingInputEvents()
                val intent = Intent().apply {
                    setClass(this@RegisterStep2Activity, UserPrivacyPolicy::class.java)
                }
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }
        val span = SpannableString("privacy policy")
        span.setSpan(linkSpan, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        // expandTemplate puts the span in place of ^1 and keeps its ClickableSpan; the
        // LinkMovementMethod set below is what routes taps to it.
        val msg = TextUtils.expandTemplate("I have read: ^1 ", span)

        checkbox_agreement.text = msg
        checkbox_agreement.movementMethod = LinkMovementMethod.getInstance()
    }
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
    private fun onRegisterClicked(){
        val name = et_name.text.toString()
        val email = et_email.text.toString()
        if(name.isEmpty()){
            showToastShort("Please input name")
            et_name.requestFocus()
            return
        }
        // Requires a full match of the Android email pattern, so text with extra characters around
        // an address is rejected.
        if(email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            showToastShort("Please input correct email address")
            et_email.requestFocus()
            return
        }
        if(!checkbox_agreement.isChecked){
            showToastShort("Please agree user policy")
            return
        }
        // The business radio button decides whether the account is registered as a seller.
        doRegister(name,email,radio_business.isChecked)
    }

    private fun doRegister(name: String, email: String, isSeller: Boolean) {
        // The single password fills both the password and confirmation fields, isSeller is sent as
        // "1" or "0", and the invite code goes in promotion.
        val req = RegisterData(
                email = email,
                code = code,
                confirmPassword = password,
                password = password,
                mobile = phone,
                nickName = name,
                isCompany = if (isSeller) "1" else "0",
                promotion = inviteCode)
        showWait(R.string.login_tips_getcodeing)
        disposables.addAll(ServiceFactory.api.userRegister(req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    closeWait()
                    onRegisterSuccess(it)
                }, {
                    closeWait()
                    toastErrorMessage(it)
                }))
    }

    private fun onRegisterSuccess(response: LoginReponse) {
        AccountHelper.loginResult = response
        X2Application.setLoginReponse(response)
        startActivity(Intent(this, MainActivityRalrevik::class.java))
        // RESULT_OK makes RegisterActivity finish as well, so neither registration screen stays
        // behind the main screen.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
