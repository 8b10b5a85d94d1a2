package com.ralrevik.user.http.api

import com.ralrevik.user.vo.LoginReponse

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Served apart from ApiService, without the interceptors, so a refresh is never itself refreshed.
 */
interface TokenService {

    @POST("uaa/refresh")
    fun refreshToken(@Query("refresh_token") refreshToken: String): Call<LoginReponse>
}
