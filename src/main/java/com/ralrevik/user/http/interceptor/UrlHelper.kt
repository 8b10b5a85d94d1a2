/*
 * Rewrites the query strings of request URLs, either stamping in the current credentials or
 * replacing a single named parameter.
 */
package com.ralrevik.user.http.interceptor

import android.net.Uri

import com.ralrevik.user.http.AccountHelper

import okhttp3.HttpUrl

object UrlHelper {

    /**
     * Removes any existing appSecret and access_token before adding the current ones, so each
     * appears once, at the end: ?a=1&access_token=old becomes ?a=1&appSecret=S&access_token=T.
     */
    fun rewriteParams(url: HttpUrl): HttpUrl {
        return url.newBuilder()
                .removeAllEncodedQueryParameters("appSecret")
                .removeAllQueryParameters("access_token")
                .addQueryParameter("appSecret", AccountHelper.getAppSecret())
                .addQueryParameter("access_token", AccountHelper.getAccessToken()).build()
    }

    /**
     * Rebuilds the query keeping only the first value of each name, so a=1&b=2&a=3 with key b
     * becomes a=1&b=new; an absent key is not added.
     */
    fun replaceParameter(originalUrl: String, key: String, newValue: String?): String {
        val uri = Uri.parse(originalUrl)
        val parameterNames = uri.queryParameterNames
        val newUri = uri.buildUpon().clearQuery()
        for (parameterName in parameterNames) {
            newUri.appendQueryParameter(parameterName,
                    if (parameterName == key) newValue else uri.getQueryParameter(parameterName))
        }
        return newUri.build().toString()
    }
}
