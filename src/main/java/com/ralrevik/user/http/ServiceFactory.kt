/*
 * Builds the Retrofit services on first use and keeps each one in a private field so later calls
 * reuse it. api gets a custom Gson and a client with the full interceptor chain and authenticator.
 * tokenApi gets a plain Retrofit with its default client, and googleApi gets a client with only
 * connectivity checking and logging. All three read the base URL from X2Utils.getUrl() once, when
 * built, so a later change to that URL does not reach a service already created.
 */
package com.ralrevik.user.http

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ralrevik.user.http.api.ApiService
import com.ralrevik.user.http.api.GoogleApiService
import com.ralrevik.user.http.api.TokenService
import com.ralrevik.user.http.gson.NullStringEmptyTypeAdapterFactory
import com.ralrevik.user.http.interceptor.ConnectivityInterceptor
import com.ralrevik.user.http.interceptor.QueryParamsInterceptor
import com.ralrevik.user.http.interceptor.ResponseInterceptor
import com.ralrevik.user.http.interceptor.TokenAuthenticator
import com.ralrevik.user.http.interceptor.UserAgentInterceptor
import com.ralrevik.user.utils.X2Utils

import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {
    private var apiService: ApiService? = null
    private var tokenService: TokenService? = null
    private var googleApiService: GoogleApiService? = null

    val api: ApiService
        get() {
            // Built once. The custom Gson registers NullStringEmptyTypeAdapterFactory, which
            // applies only to bodies converted by this service.
            if (apiService != null) return apiService!!
            val gson = GsonBuilder()
                .registerTypeAdapterFactory(NullStringEmptyTypeAdapterFactory())
                .create()
            val client = createOkHttpClient()
            val retrofit = createRetrofit(client, gson)
            apiService = retrofit.create(ApiService::class.java)
            return apiService!!
        }

    val tokenApi: TokenService
        get() {
            if (tokenService != null) return tokenService!!
            // No client is set, so Retrofit makes its own OkHttpClient without the interceptors or
            // TokenAuthenticator used by api. The call adapter has no scheduler, so calls run on
            // the subscribing thread.
            val retrofit = Retrofit.Builder()
                .baseUrl(X2Utils.getUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            tokenService = retrofit.create(TokenService::class.java)
            return tokenService!!
        }

    fun googleApi(): GoogleApiService {
        if (googleApiService != null) return googleApiService!!
        // With level NONE the logging interceptor stays in the chain but writes nothing.
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder()
            .addInterceptor(ConnectivityInterceptor())
            .addNetworkInterceptor(httpLoggingInterceptor)
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(X2Utils.getUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
        googleApiService = retrofit.create(GoogleApiService::class.java)
        return googleApiService!!
    }


    private fun createRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(X2Utils.getUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(okHttpClient)
            .build()

    private fun createOkHttpClient(): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        // Application interceptors run in the order added, with connectivity first and
        // ResponseInterceptor last before the network. OkHttp consults TokenAuthenticator only
        // when a response comes back 401.
        return OkHttpClient.Builder()
            .addInterceptor(ConnectivityInterceptor())
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(QueryParamsInterceptor())
            .addInterceptor(ResponseInterceptor())
            .addNetworkInterceptor(httpLoggingInterceptor)
            .authenticator(TokenAuthenticator())
            .build()
    }
}
