/*
 * Exchanges a refresh token for a new login response through a blocking call on a separately built
 * Retrofit instance.
 */
package com.ralrevik.user.http.interceptor

import android.util.Log

import com.ralrevik.user.http.api.TokenService
import com.ralrevik.user.utils.X2Utils
import com.ralrevik.user.vo.LoginReponse

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object TokenRefresher {

    fun refreshToken(oldToken: String): LoginReponse? {
        // No client is set, so Retrofit makes its own default OkHttpClient and the app's
        // interceptors and authenticator do not apply to this call.
        val retrofit = Retrofit.Builder()
                .baseUrl(X2Utils.getUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        val tokenService = retrofit.create(TokenService::class.java)

        return try {
            val tokenCall = tokenService.refreshToken(oldToken)

            val response = tokenCall.execute()

            // body() is null for a non-success status, so that case also ends as null, just like a
            // thrown exception.
            response.body()
        } catch (e: Exception) {
            Log.e("TokenAuthenticator", "refresh token failed")
            null
        }
    }
}
