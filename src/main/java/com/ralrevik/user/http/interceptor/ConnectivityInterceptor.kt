/*
 * Fails every request up front when the device reports no network connection, so nothing is sent
 * while offline.
 */
package com.ralrevik.user.http.interceptor

import com.blankj.utilcode.util.NetworkUtils
import com.ralrevik.user.http.exception.NoConnectivityException

import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtils.isConnected()) {
            throw NoConnectivityException()
        }
        return chain.proceed(chain.request())
    }
}
