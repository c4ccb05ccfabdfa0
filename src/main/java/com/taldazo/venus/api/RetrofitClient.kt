/*
 * Lazily builds the third-party Retrofit API the first time instance is read. It uses a base URL
 * that the venus.tenor system property can override, and Retrofit's default HTTP client.
 */
package com.taldazo.venus.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private val BASE_URL = System.getProperty("venus.tenor", "https://tenor.googleapis.com/")

    val instance: ThirdPartyApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ThirdPartyApi::class.java)
    }
}
