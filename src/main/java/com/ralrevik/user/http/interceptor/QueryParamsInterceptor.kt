/*
 * Rewrites each outgoing request's URL through UrlHelper.rewriteParams, so every call carries the
 * current appSecret and access_token query parameters.
 */
package com.ralrevik.user.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class QueryParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val rewrittenUrl = UrlHelper.rewriteParams(original.url())
        val newRequest = original.newBuilder().url(rewrittenUrl).build()
        return chain.proceed(newRequest)
    }

}
