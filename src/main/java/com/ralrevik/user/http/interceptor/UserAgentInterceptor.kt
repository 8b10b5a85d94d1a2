/*
 * Sets one User-Agent on every request, built once at construction from the system agent, package
 * name, app version, a fixed country tag and the Android ID.
 */
package com.ralrevik.user.http.interceptor

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.ralrevik.user.main.X2Application

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    private var fixedUA: String = ""

    init {
        val packageName = "PACKAGE/" + AppUtils.getAppPackageName(X2Application.getInstance())
        val versionName = "VERSION/" + AppUtils.getAppVersionName(X2Application.getInstance())
        val androidId = "ANDROID_ID/" + DeviceUtils.getAndroidID()
        val systemUserAgent = getSystemUA()

        // If http.agent is unset, the system part is empty and the value begins with a space.
        fixedUA = "$systemUserAgent $packageName $versionName COUNTRYID/63 $androidId"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any User-Agent already on the request rather than adding a second one.
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", fixedUA).build())
    }

    // Escapes characters outside printable ASCII so the value is a valid header
    private fun getSystemUA(): String {
        val sb = StringBuilder()
        val userAgent = System.getProperty("http.agent")
        if (userAgent != null) {
            for (i in userAgent.indices) {
                val c = userAgent[i]
                if (c > '\u001f' && c < '\u007f') {
                    sb.append(c)
                } else sb.append(String.format("\\u%04x", c.code))
            }
        }
        return sb.toString()
    }

}
