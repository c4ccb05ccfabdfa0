/*
 * Builds the Retrofit client for the collect API on its own OkHttp stack, which logs full bodies
 * and adds device, location, session and user-agent headers to each request.
 * initStatsRetrofitProvider must run before famApi is read, and each call builds a fresh client
 * and replaces famApi. generateUA assembles the user-agent text once and caches it in userAgent.
 * agent then completes it on every request with the current network type taken from
 * RetrofitProvider.
 */
package com.taldazo.venus.api

import android.os.Build
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.utils.HttpLogger
import com.taldazo.venus.utils.SysUtils
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PushStatsRetrofitProvider {

    var famApi: TaldazoCollectApi? = null

    var othersReportOpen = false

    fun initStatsRetrofitProvider(baseUrl: String): TaldazoCollectApi {
        // Added before the header interceptor, so as a network interceptor it logs each request
        // before the X-FM headers below are added; BODY level also logs full request and response
        // bodies.
        val loggingInterceptor = HttpLoggingInterceptor(HttpLogger())
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val client = OkHttpClient.Builder()
            .connectTimeout(
                Constants.DEFAULT_TIME_OUT.toLong(),
                TimeUnit.SECONDS
            )
            .readTimeout(
                Constants.DEFAULT_TIME_OUT.toLong(),
                TimeUnit.SECONDS
            )
            .addNetworkInterceptor(loggingInterceptor)
            .addNetworkInterceptor { chain ->
                val requestBuilder = chain.request().newBuilder()
                requestBuilder.addHeader("X-FM-DI", VenusApp.appInstance.installDeviceId)
                // Last-known coordinates win, and lat and lon each fall back to the stored value
                // on their own. X-FM-LC is sent only when both end up non-null, e.g. "12.5,-3.25".
                var lat: String? = SessionPreferences.getLastLat()
                var lon: String? = SessionPreferences.getLastLon()
                if (lat == null) {
                    lat = SessionPreferences.getLat()
                }
                if (lon == null) {
                    lon = SessionPreferences.getLon()
                }
                if (lat != null && lon != null) {
                    requestBuilder.addHeader("X-FM-LC", "$lat,$lon")
                }
                val accuracy: String? = SessionPreferences.getLastLocAcc()
                if (accuracy != null) {
                    requestBuilder.addHeader("X-FM-LCA", accuracy)
                }
                requestBuilder.addHeader("X-FM-UA", agent)
                requestBuilder.addHeader("X-FM-TIMEZONE", SysUtils.timezone)
                // Id and token are added only when non-empty, so requests made before a session
                // exists go out without them.
                if (SessionPreferences.getId().isNotEmpty()) {
                    requestBuilder.addHeader("X-FM-UI", SessionPreferences.getId())
                }
                if (SessionPreferences.getToken().isNotEmpty()) {
                    requestBuilder.addHeader("X-FM-UT", SessionPreferences.getToken())
                }
                chain.proceed(requestBuilder.build())
            }
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()
        famApi = retrofit.create(TaldazoCollectApi::class.java)
        return famApi!!
    }

    private var userAgent: String? = null

    /**
     * generateUA already ends with a comma, so the result reads "...,carrier:X,network:WIFI," with
     * a trailing comma as well.
     */
    val agent: String
        get() = generateUA() + "network:" + RetrofitProvider.getNetwork() + ","

    private fun generateUA(): String {
        // Built once on first use and then reused for the life of the process, so values that
        // change later, such as the carrier name, are not refreshed.
        if (userAgent != null) {
            return userAgent as String
        } else {
            val builder = StringBuilder()
            builder.append("os:android")
            builder.append(",os_version:" + Build.VERSION.RELEASE)
            builder.append(",device:" + model)
            val pi = SysUtils.getPackageInfo()
            if (pi != null) {
                builder.append(",app_version:" + pi.versionName + "(" + pi.versionCode + ")")
            }
            builder.append(",manufacturer:"  + SysUtils.encodeUrl(Build.MANUFACTURER))
            builder.append(",os_full:android " + Build.VERSION.RELEASE)
            builder.append(",Accept-Language:" + SysUtils.languageCode)
            builder.append(",carrier:" + SysUtils.encodeUrl(SysUtils.simOperatorName));
            builder.append(",")
            userAgent = builder.toString()
            return userAgent as String
        }
    }

    /**
     * Any exception from encoding yields an empty device field instead of breaking the header.
     */
    private val model: String
        get() = try {
            URLEncoder.encode(Build.MODEL, "utf-8")
        } catch (e: Exception) {
            ""
        }

}
