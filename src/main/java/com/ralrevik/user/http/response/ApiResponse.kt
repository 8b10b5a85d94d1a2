/*
 * Reply envelope holding status code, message and nullable payload data.
 */
package com.ralrevik.user.http.response

import android.support.annotation.Keep

@Keep
data class ApiResponse<T>(val code: Int = -1,
                          val message: String = "",
                          val data: T?)
