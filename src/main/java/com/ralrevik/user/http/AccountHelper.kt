/*
 * Keeps the login response as JSON in Remember and derives login state and tokens from it. Logout
 * first asks the server to delete the push registration, then wipes local data whether or not that
 * call succeeds.
 */
package com.ralrevik.user.http

import android.annotation.SuppressLint

import com.google.gson.Gson
import com.ralrevik.user.utils.Remember
import com.ralrevik.user.vo.LoginReponse

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Account
 */
object AccountHelper {
    private val gson = Gson()

    /**
     * 保存用户数据
     */
    var loginResult: LoginReponse?
        get() = gson.fromJson(
            Remember.getString(KEY_LOGIN_RESULT, ""),
            LoginReponse::class.java
        )
        set(value) {
            Remember.putString(KEY_LOGIN_RESULT, gson.toJson(value))
        }

    /**
     * 用户是否已经登录
     */
    val isLoggedIn: Boolean
        get() = loginResult != null

    fun getAccessToken(): String? {
        return loginResult?.access_token
    }

    fun getAppSecret(): String? {
        return loginResult?.appSecret
    }

    fun getRefreshToken(): String? {
        return loginResult?.refresh_token
    }

    @SuppressLint("CheckResult")
    fun logout() {
        // fcmDel is sent while the login result is still stored; local data is cleared only in its
        // callbacks, which run on the main thread.
        if (this.isLoggedIn) {
            ServiceFactory.api.fcmDel()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        loginResult = null
                        Remember.clear()
                    }, {
                        loginResult = null
                        Remember.clear()
                    })
        } else {
            loginResult = null
            Remember.clear()
        }

    }


    private const val KEY_LOGIN_RESULT = "login_info"
    private const val KEY_USER_INFO = "user_info"

}
