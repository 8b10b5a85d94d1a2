/*
 * Answers an authentication challenge by renewing the access token with the stored refresh token,
 * saving the new pair and returning the original request with its query parameters rewritten.
 * Returning null tells OkHttp to give up, and each such case first logs out and opens the login
 * screen. When logged in but no refresh token is stored, the request is retried with whatever
 * token AccountHelper already holds.
 */
package com.ralrevik.user.http.interceptor

import android.content.Intent
import com.ralrevik.user.http.AccountHelper
import com.ralrevik.user.main.LoginActivity
import com.ralrevik.user.main.X2Application

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (!AccountHelper.isLoggedIn) {
            AccountHelper.logout()

            sendNeedLoginEvent()
            return null
        } else {
            val refreshToken = AccountHelper.getRefreshToken()
            if (refreshToken != null) {
                // refresh the expired access token
                val loginResponse = TokenRefresher.refreshToken(refreshToken)

                // A failed refresh, or one missing either token, is handled the same as being
                // logged out.
                if (loginResponse == null) {
                    AccountHelper.logout()

                    sendNeedLoginEvent()
                    return null
                } else if (loginResponse.access_token.isEmpty()) {
                    AccountHelper.logout()

                    sendNeedLoginEvent()
                    return null
                } else if (loginResponse.refresh_token.isEmpty()) {
                    AccountHelper.logout()

                    sendNeedLoginEvent()
                    return null
                }

                val loginResult = AccountHelper.loginResult
                // The new tokens are written into the stored login result and handed to the
                // application; if none is stored, only the retry happens.
                loginResult?.setAccess_token(loginResponse.access_token)
                loginResult?.setRefresh_token(loginResponse.refresh_token)
                AccountHelper.loginResult = loginResult
                if (loginResult != null) X2Application.setLoginReponse(loginResult)
            }
        }

        val request = response.request()
        // rewriteParams reads AccountHelper again, so the retried request carries the token saved
        // above.
        val rewrittenUrl = UrlHelper.rewriteParams(request.url())
        return request.newBuilder().url(rewrittenUrl).build()
    }

    // Called on OkHttp's thread with no activity at hand: the login screen starts from the
    // application context in a new task, in place of the screens whose calls now fail.
    private fun sendNeedLoginEvent() {
        val context = X2Application.getInstance()
        context.startActivity(Intent(context, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
