/*
 * Builds the Retrofit client for TaldazoCollectApi and adds device, location, user-agent, timezone
 * and session headers to each request. famApi stays null until initStatsRetrofitProvider runs, so
 * that call must come before any use. The interceptor reads SessionPreferences when each request
 * is sent, so changes show up on the next request. The user-agent text is built once by generateUA
 * and cached in userAgent, with only the network part recomputed on each read. reportCount goes up
 * for each intercepted request, while reportMaxCount and playReportOpen are not read in this file.
 */
package com.taldazo.venus.api

import android.os.Build

import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.utils.SysUtils

import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object StatsRetrofitProvider {
    var famApi: TaldazoCollectApi? = null
    private var userAgent: String? = null
    /**
     * Recomputed on each read: the cached user-agent plus the current network value.
     */
    val agent: String
        get() = generateUA() + "network:" + RetrofitProvider.getNetwork() + ","
    var reportCount = 0
    var reportMaxCount = 0
    var playReportOpen = false

    fun initStatsRetrofitProvider(baseUrl: String) {
        val builder = OkHttpClient.Builder().connectTimeout(Constants.DEFAULT_TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(Constants.DEFAULT_TIME_OUT.toLong(), TimeUnit.SECONDS)
            .addNetworkInterceptor(Interceptor {
                val request: Request = it.request()
                val builder: Request.Builder = request.newBuilder()
                builder.addHeader("X-FM-DI", VenusApp.appInstance.getInstallDeviceId())

                // Each coordinate prefers the last recorded value and falls back to the stored one
                // on its own, and X-FM-LC is sent only when both end up non-null.
                var lat: String? = SessionPreferences.lastLat
                if (lat == null) lat = SessionPreferences.lat
                var lng: String? = SessionPreferences.lastLon
                if (lng == null) lng = SessionPreferences.lon
                if (lat != null && lng != null)
                    builder.addHeader("X-FM-LC", "$lat,$lng")
                val acc = SessionPreferences.lastLocAcc
                if (acc != null)
                    builder.addHeader("X-FM-LCA", acc)
                builder.addHeader("X-FM-UA", agent)
                builder.addHeader("X-FM-TIMEZONE", SysUtils.getTimezone())
                // An empty id or token skips the header rather than sending a blank value.
                if (SessionPreferences.id.isNotEmpty())
                    builder.addHeader("X-FM-UI", SessionPreferences.id)
                if (SessionPreferences.token.isNotEmpty())
                    builder.addHeader("X-FM-UT", SessionPreferences.token)
                // Raised once per pass through the network interceptor and never reset here.
                reportCount++
                val newRequest: Request = builder.build()
                it.proceed(newRequest)
            })
        famApi = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(builder.build()).build().create(TaldazoCollectApi::class.java)
    }

    private fun generateUA(): String? {
        // Later calls return the cached text, so carrier, language and app version stay as they
        // were on the first call.
        if (userAgent != null) return userAgent
        val ua = StringBuilder()
        ua.append("os:android,")
        ua.append("os_version:").append(Build.VERSION.RELEASE).append(",")
        ua.append("device:").append(model).append(",")
        // The app_version field is left out when no package info is returned.
        SysUtils.getPackageInfo()?.let {
            ua.append("app_version:").append(it.versionName).append('(')
                .append(it.versionCode).append(')')
                .append(",")
        }
        ua.append("manufacturer:").append(SysUtils.encodeUrl(Build.MANUFACTURER)).append(",")
        ua.append("os_full:").append("android ").append(Build.VERSION.RELEASE).append(",")
        ua.append("Accept-Language:").append(SysUtils.getLanguageCode()).append(",")
        ua.append("carrier:").append(SysUtils.encodeUrl(SysUtils.getSimOperatorName()))
            .append(",")
        userAgent = ua.toString()
        return userAgent
    }

    /**
     * Falls back to an empty string if URL-encoding throws, which leaves the device field blank.
     */
    private val model: String
        get() = try {
            URLEncoder.encode(Build.MODEL, "utf-8")
        } catch (e: Exception) {
            ""
        }
}
