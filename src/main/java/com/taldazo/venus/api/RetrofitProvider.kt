/*
 * Holds the app's main signed API client and an image-loading client, both built once in the
 * object's init, plus the builders for the user-agent text and JSON sent with requests. Each
 * request through client first passes the URL signature interceptor, then gets device, location,
 * locale, session and user-agent headers, and famApi is the Retrofit view over that client. agent
 * combines generateUA with pagePath and the live network type and is recomputed per request, so
 * screen size, notification state, storage sizes and registration age are read fresh each time.
 * pagePath and webViewUA are shared state that callers set and request code reads.
 */
package com.taldazo.venus.api

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import androidx.core.app.NotificationManagerCompat
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.utils.NetworkUtils
import com.taldazo.venus.utils.NetworkUtils.NetworkType
import com.taldazo.venus.utils.SysUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bralevex.framework.rest.signature.UrlSignatureConfig
import com.bralevex.framework.rest.signature.VenusPlayUrlSignatureInterceptor
import com.bralevex.framework.util.Tracker
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {
    @JvmField
    val famApi: TaldazoApi

    fun getFamApi(): TaldazoApi {
        return famApi
    }

    private val frescoClient: OkHttpClient

    var webViewUA: String? = null

    val client: OkHttpClient
    /**
     * Declared before the init block, so it is already set when the signature config and the
     * Retrofit base URL use it; the venus.api system property overrides the default.
     */
    private val SIGNATURE_BASE_URL = System.getProperty("venus.api", "https://api.app-service.example/")

    init {
        val urlSignatureConfig: UrlSignatureConfig = object : UrlSignatureConfig {
            // Returning true hands every request made through client to the signer.
            override fun isSignatureRequired(httpUrl: HttpUrl): Boolean {
                return true
            }

            override fun getTracker(): Tracker? {
                return null
            }

            // This only records the exception with Crashlytics.
            override fun signError(exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
            }

            override fun getContext(): Context {
                return VenusApp.appInstance
            }

            override fun getApiBaseUrl(): String {
                return SIGNATURE_BASE_URL
            }
        }
        val signInterceptor: Interceptor =
            VenusPlayUrlSignatureInterceptor(urlSignatureConfig)

        // Network interceptors run in the order added, so the signer sees each request before the
        // header interceptor below adds its headers. Swapping the two changes what the signer
        // sees.
        client = OkHttpClient.Builder()
            .connectTimeout(Constants.DEFAULT_TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(Constants.DEFAULT_TIME_OUT.toLong(), TimeUnit.SECONDS)
            .addNetworkInterceptor(signInterceptor)
            .addNetworkInterceptor { chain: Interceptor.Chain ->
                val requestBuilder: Request.Builder = chain.request().newBuilder()
                requestBuilder.addHeader("X-FM-DI", VenusApp.appInstance.installDeviceId)
                // Last-known coordinates are preferred and each value falls back on its own.
                // X-FM-LC is sent only when both lat and lon are non-null.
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
                // agent is evaluated here for each request, which re-runs generateUA, including
                // its storage-stats query, every time.
                requestBuilder.addHeader("X-FM-UA", agent)
                requestBuilder.addHeader("Accept-Language", Locale.getDefault().toLanguageTag())
                requestBuilder.addHeader("X-FM-TIMEZONE", SysUtils.timezone)
                if (SessionPreferences.getId().isNotEmpty()) {
                    requestBuilder.addHeader("X-FM-UI", SessionPreferences.getId())
                }
                if (SessionPreferences.getToken().isNotEmpty()) {
                    requestBuilder.addHeader("X-FM-UT", SessionPreferences.getToken())
                }
                chain.proceed(requestBuilder.build())
            }.build()

        val retrofit = Retrofit.Builder()
            .baseUrl(SIGNATURE_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        famApi = retrofit.create(TaldazoApi::class.java)

        // Built without timeouts, so OkHttp's defaults apply. Its only addition is a refer header,
        // and pagePath is read when each request runs, so later changes to pagePath appear in it.
        frescoClient = OkHttpClient.Builder()
            .addNetworkInterceptor { chain: Interceptor.Chain ->
                val newRequest: Request.Builder = chain.request().newBuilder()
                newRequest.addHeader(
                    "refer",
                    "os: android, app version: 4.16.3, page path: " + pagePath
                )
                chain.proceed(newRequest.build())
            }
            .build()
    }

    /**
     * Reports whether notifications are enabled at all, as "1" or "0", not a channel importance
     * level.
     */
    private fun getNotificationImportance(): String {
        if (NotificationManagerCompat.from(VenusApp.appInstance).areNotificationsEnabled()) {
            return "1"
        } else {
            return "0"
        }
    }

    private fun getSupportGoogle(): String {
        return if (isSupportGoogle) "1" else "0"
    }

    /**
     * Only ConnectionResult.SUCCESS counts, so any other status, such as services needing an
     * update, gives false.
     */
    private val isSupportGoogle: Boolean
        get() {
            val gApi: GoogleApiAvailability = GoogleApiAvailability.getInstance()
            val resultCode: Int = gApi.isGooglePlayServicesAvailable(VenusApp.appInstance)
            return resultCode == ConnectionResult.SUCCESS
        }

    private var userAgentJson: JSONObject? = null

    var pagePath: String = ""

    fun getFrescoClient(): OkHttpClient {
        return frescoClient
    }

    val agentJson: JSONObject
        @Throws(JSONException::class)
        get() {
            // Built once and then reused; the elvis fallbacks only satisfy the nullable type.
            if (userAgentJson != null) {
                return userAgentJson ?: JSONObject()
            } else {
                val pi: PackageInfo? = SysUtils.getPackageInfo()
                userAgentJson = JSONObject()
                if (pi != null) {
                    userAgentJson!!.put("app_version", pi.versionName + "(" + pi.versionCode + ")")
                }
                userAgentJson!!.put("os", "android")
                // Manufacturer and model are joined with no separator, so "Maker" and "M1" give
                // "MakerM1".
                userAgentJson!!.put(
                    "device",
                    SysUtils.encodeUrl(Build.MANUFACTURER) + SysUtils.encodeUrl(
                        Build.MODEL
                    )
                )
                userAgentJson!!.put("device_id", VenusApp.appInstance.installDeviceId)
                return userAgentJson ?: JSONObject()
            }
        }

    val agent: String
        get() {
            var ret = generateUA()
            // With pagePath "home" on wifi, this yields generateUA() +
            // ",rf_pag:home,network:WIFI".
            if (pagePath.isNotEmpty()) {
                ret += ",rf_pag:$pagePath"
            }
            ret += ",network:" + RetrofitProvider.getNetwork()
            return ret
        }

    private fun calcUserRegisteredDays(): Int {
        val createdAt = SessionPreferences.getCreatedAt()
        // A zero creation time means nothing is stored and is reported as -1.
        if (createdAt == 0L) {
            return -1
        }
        // createdAt is compared with seconds, so it is held in seconds; integer division floors,
        // so 200000 s elapsed gives 2 days.
        val now = System.currentTimeMillis() / 1000
        return ((now - createdAt) / (60 * 60 * 24)).toInt()
    }

    fun generateUA(): String {
        val builder: StringBuilder = StringBuilder()
        builder.append("os:android")
        builder.append(",os_version:" + Build.VERSION.RELEASE)
        builder.append(",device:" + model)
        builder.append(",brand:" + brand)
        builder.append(",w:" + VenusApp.appInstance.getScreenWidth())
        builder.append(",h:" + VenusApp.appInstance.getScreenHeight())
        builder.append(",app_version:4.16.3(159)")
        builder.append(",manufacturer:" + SysUtils.encodeUrl(Build.MANUFACTURER))
        builder.append(",os_full:android:" + Build.VERSION.RELEASE)
        builder.append(",carrier:" + SysUtils.encodeUrl(SysUtils.simOperatorName));
        builder.append(",rp:" + getNotificationImportance())
        builder.append(",gp:" + getSupportGoogle())
        builder.append(",nu:" + calcUserRegisteredDays())
        // If webViewUA was never set, string concatenation appends the literal text "null".
        builder.append(",wua:"+webViewUA)
        // Requires an SDK level above Android O; if the query fails, the stack trace is printed
        // and the as, cs and ds fields are left out.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            // App, cache and data sizes of this package
            try {
                val storageStatsManager =
                    splitties.systemservices.storageStatsManager
                val volumeUuid = StorageManager.UUID_DEFAULT
                val storageStats =
                    storageStatsManager.queryStatsForPackage(volumeUuid, VenusApp.appInstance.packageName, Process.myUserHandle())
                builder.append(
                    ",as:" + storageStats.appBytes
                            + ",cs:" + storageStats.cacheBytes
                            + ",ds:" + storageStats.dataBytes
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        builder.append(",Accept-Language:" + Locale.getDefault().toLanguageTag())
        builder.append(",country:" + Locale.getDefault().country)
        return builder.toString()
    }

    fun getNetwork(): String {
        // Any network type not listed maps to "Unknown".
        when (NetworkUtils.getNetworkType(VenusApp.appInstance)) {
            NetworkType.NETWORK_5G -> return "5G"
            NetworkType.NETWORK_4G -> return "4G"
            NetworkType.NETWORK_3G -> return "3G"
            NetworkType.NETWORK_2G -> return "2G"
            NetworkType.NETWORK_WIFI -> return "WIFI"
            NetworkType.NETWORK_ETHERNET -> return "Ethernet"
            NetworkType.NETWORK_NO -> return "No"
            else -> return "Unknown"
        }
    }

    /**
     * Encoding failures leave the field empty instead of throwing.
     */
    private val model: String
        get() = try {
            URLEncoder.encode(Build.MODEL, "utf-8")
        } catch (e: Exception) {
            ""
        }

    private val brand: String
        get() = try {
            URLEncoder.encode(Build.BRAND, "utf-8")
        } catch (e: Exception) {
            ""
        }

}
