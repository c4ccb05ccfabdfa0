/*
 * Builds and holds the Retrofit client for the collect API used for stats reporting.
 * initStatsRetrofitProvider has to run before famApi is used; it puts a URL-signing interceptor
 * and a header interceptor into OkHttp, then creates famApi. The header interceptor reads
 * location, user id and token from SessionPreferences on every request and adds a user-agent built
 * once by generateUA, with the current network appended each time.
 */
package com.taldazo.venus.api

import android.content.Context
import android.os.Build

import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.utils.SysUtils
import com.bralevex.framework.rest.signature.UrlSignatureConfig
import com.bralevex.framework.rest.signature.VenusPlayUrlSignatureInterceptor
import com.bralevex.framework.util.Tracker

import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object CommonStatsRetrofitProvider {

    /**
     * Null until initStatsRetrofitProvider has run.
     */
    var famApi: TaldazoCollectApi? = null

    /**
     * Filled on the first generateUA call and reused from then on, so its device and app values
     * stay fixed while this object lives.
     */
    private var userAgent: String? = null

    var reportSuffix = ""

    /**
     * This object only increments it, once per request that passes the header interceptor.
     */
    var reportCount = 0;
    var playReportOpen = false;
    var reportMaxCount = 0;

    fun initStatsRetrofitProvider(baseUrl: String, suffix: String) {
        val signInterceptor: Interceptor = VenusPlayUrlSignatureInterceptor(object : UrlSignatureConfig {
            override fun isSignatureRequired(url: HttpUrl?): Boolean = true

            override fun getContext(): Context = VenusApp.getAppInstance()

            override fun getApiBaseUrl(): String = baseUrl

            override fun getTracker(): Tracker? {
                return null
            }

            override fun signError(e: Exception) {

            }
        })
        reportSuffix = suffix
        // Interceptors run in the order added, so signing sees the request before the X-FM headers
        // are added.
        val builder = OkHttpClient.Builder()
        .connectTimeout(Constants.DEFAULT_TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(Constants.DEFAULT_TIME_OUT.toLong(), TimeUnit.SECONDS)
            .addNetworkInterceptor(signInterceptor)
            .addNetworkInterceptor { chain: Interceptor.Chain ->
                val requestBuilder = chain.request().newBuilder()
                requestBuilder.addHeader("X-FM-DI", VenusApp.getAppInstance().getInstallDeviceId())
                // Each coordinate falls back on its own from the last to the stored value, so lat
                // and lon can come from different sources; X-FM-LC is sent only when both exist,
                // as "31.2,121.5".
                var lat = SessionPreferences.lastLat
                if (null == lat) {
                    lat = SessionPreferences.lat
                }
                var lon = SessionPreferences.lastLon
                if (null == lon) {
                    lon = SessionPreferences.lon
                }
                if (lat != null && lon != null) {
                    requestBuilder.addHeader("X-FM-LC", "$lat,$lon")
                }
                val lastLocAcc = SessionPreferences.lastLocAcc
                if (null != lastLocAcc) {
                    requestBuilder.addHeader("X-FM-LCA", lastLocAcc)
                }
                // Read per request because its network part can change, unlike the cached
                // user-agent.
                requestBuilder.addHeader("X-FM-UA", agent)
                requestBuilder.addHeader("X-FM-TIMEZONE", SysUtils.getTimezone())
                // An empty id or token leaves that header out.
                if (SessionPreferences.getId().length > 0) {
                    requestBuilder.addHeader("X-FM-UI", SessionPreferences.getId())
                }
                if (SessionPreferences.getToken().length > 0) {
                    requestBuilder.addHeader("X-FM-UT", SessionPreferences.getToken())
                }
                val request = requestBuilder.build()
                // Counted before proceed, so requests that then fail are counted too.
                reportCount++
                chain.proceed(request)
            }

        // Retrofit rejects a base URL whose path does not end in '/'.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(builder.build())
            .build()
        famApi = retrofit.create(TaldazoCollectApi::class.java)
    }

    /**
     * Ends with a comma, like every key:value pair generateUA writes.
     */
    val agent: String
        get() = generateUA() + "network:" + RetrofitProvider.getNetwork() + ","

    /**
     * Builds comma-separated key:value pairs, such as "os:android,os_version:13,"; app_version is
     * skipped when package info is null, and manufacturer and carrier are URL-encoded.
     */
    private fun generateUA(): String {
        if (null != userAgent) {
            return userAgent!!
        }
        val sb = StringBuilder()
        val model = model
        sb.append("os:android,")
            .append("os_version:").append(Build.VERSION.RELEASE).append(",")
            .append("device:").append(model).append(",")
        val info = SysUtils.getPackageInfo()
        if (info != null) {
            sb.append("app_version:").append(info.versionName).append('(').append(info.versionCode)
                .append(')').append(",")
        }
        sb.append("manufacturer:").append(SysUtils.encodeUrl(Build.MANUFACTURER)).append(",")
            .append("os_full:").append("android ").append(Build.VERSION.RELEASE).append(",")
            .append("Accept-Language:").append(SysUtils.languageCode).append(",")
            .append("carrier:")
            .append(SysUtils.encodeUrl(SysUtils.getSimOperatorName())).append(",")
        userAgent = sb.toString()
        return userAgent!!
    }

    /**
     * If UTF-8 encoding throws, the model stays empty, so "device:" is sent blank.
     */
    private val model: String
        get() {
            var model = ""
            try {
                model = URLEncoder.encode(Build.MODEL, "utf-8")
            } catch (e: Exception) {
            }
            return model;
        }

}
