/*
 * Unwraps the server's JSON envelope of code, message and data into the response body. It turns
 * HTTP 401, HTTP 5xx, non-200 envelope codes and malformed JSON into the app's own exceptions. The
 * body is read once as a string and a fresh body is built, since a response body can be consumed
 * only once.
 */
package com.ralrevik.user.http.interceptor

import android.util.Log

import com.ralrevik.user.http.exception.ApiException
import com.ralrevik.user.http.exception.ServerException
import com.ralrevik.user.http.exception.ServerResultException
import com.ralrevik.user.http.exception.UnAuthorizedException

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body()

        if (response.code() == 401) {
            throw UnAuthorizedException(body?.string())
        }

        if (response.code() in 500..599) {
            throw ServerException(body?.string())
        }

        if (body != null) {
            val json = body.string()
            Log.i("ResponseInterceptor", "${response.request().url().encodedPath()} ${response.code()}")
            try {
                val jsonObject = JSONObject(json)
                // data is read before code, so an envelope lacking data fails as
                // ServerResultException even when its code is an error.
                val result = jsonObject.getString("data")

                val code = jsonObject.getInt("code")
                val message = jsonObject.getString("message")
                if (code != 200) {
                    throw ApiException(code, message)
                }

                // When data is itself an object or array, only it is passed on; otherwise, for
                // data such as "ok", the whole envelope goes downstream unchanged.
                val resultBody = if (!isValidJson(result)) {
                    ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                } else {
                    ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), result)
                }

                return response.newBuilder()
                        .body(resultBody)
                        .build()
            } catch (e: JSONException) {
                throw ServerResultException(e)
            }
        } else {
            return chain.proceed(chain.request())
        }
    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array; anything else, including
     * plain strings and numbers, gives false.
     */
    private fun isValidJson(json: String): Boolean {
        try {
            JSONObject(json)
            return true
        } catch (e: JSONException) {
            return try {
                JSONArray(json)
                true
            } catch (e1: JSONException) {
                false
            }
        }
    }

}
