/*
 * Performs Google reverse geocoding for a latlng; the absolute URL overrides Retrofit's base URL.
 */
package com.ralrevik.user.http.api

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface GoogleApiService {
    @POST("https://maps.googleapis.com/maps/api/geocode/json")
    fun geocode(@Query("latlng") latlng: String, @Query("key") key: String): Call<String>
}
