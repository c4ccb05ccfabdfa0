/*
 * Creates one shared OkHttpClient and ThirdPartyApi instance when the object is first accessed.
 * Both connect and read timeouts use Constants.DEFAULT_TIME_OUT.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.Constants

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ThirdRetrofitProvider {

    /**
     * The venus.tenor system property overrides the default base URL. Retrofit rejects a base URL
     * that does not end in '/', so any override must keep the trailing slash.
     */
    private val BASE_URL = System.getProperty("venus.tenor", "https://tenor.googleapis.com/")

    val client: OkHttpClient = OkHttpClient.Builder().connectTimeout(Constants.DEFAULT_TIME_OUT.toLong(), TimeUnit.SECONDS)
        .readTimeout(Constants.DEFAULT_TIME_OUT.toLong(), TimeUnit.SECONDS)
        .build()

    val thirdApi: ThirdPartyApi = Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create())
        .client(client).build().create(ThirdPartyApi::class.java)

}
