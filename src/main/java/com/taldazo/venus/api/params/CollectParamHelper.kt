/*
 * Builds one CollectParam analytics event by merging the viewing figures a caller passes in with
 * session values from SessionPreferences and device facts read on the spot. Screen size and device
 * model strings are worked out on first use and kept in the object's two private fields, so later
 * events reuse them. The network label, locale, time zone and carrier are read afresh for each
 * event.
 */
package com.taldazo.venus.api.params

import android.os.Build
import android.util.DisplayMetrics
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.utils.NetworkUtils
import com.taldazo.venus.utils.SysUtils
import splitties.systemservices.telephonyManager
import splitties.systemservices.windowManager
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

object CollectParamHelper {
    /**
     * Stays null until getModel first runs, then holds the joined model string for the life of the
     * process; screenStr does the same for getScreen.
     */
    private var modelVersionStr: String? = null
    private var screenStr: String? = null

    /**
     * Several inputs are renamed on the way out: watchVideoProgress fills watchVideoTime2,
     * commentOpenTime fills commentOpenNum and shareTime fills shareNum. User ID, location,
     * accuracy and deviceId come from SessionPreferences rather than from the caller.
     */
    fun constructParam(
        eventType: String,
        videoId: String,
        videoUserId: String,
        watchVideoTime: Int,
        watchVideoProgress: Float,
        watchVideoFinishedTimes: Int,
        commentOpenTime: Int,
        shareTime: Int,
        unlikeCreator: Int,
        videoTime: Int,
        oVideoTime: String,
        eventAt: String,
        videoSource: String?,
        likeState: Int,
        videoFollowed: Boolean,
        commentNumber: Long,
        commentSentCount: Int,
        slide: Int,
        drag: Int,
        left: Int,
        uuid: String?,
    ): CollectParam {
        // A fresh random eventId on every call gives each event its own ID, even when all other
        // fields repeat.
        return CollectParam(
            eventId = UUID.randomUUID().toString(),
            eventType = eventType,
            userId = SessionPreferences.id,
            videoId = videoId,
            videoUserId = videoUserId,
            eventAt = eventAt,
            watchVideoFinishedTimes = watchVideoFinishedTimes,
            watchVideoTime = watchVideoTime,
            watchVideoTime2 = watchVideoProgress,
            videoTime = videoTime,
            oVideoTime = oVideoTime,
            videoSource = videoSource,
            likeState = likeState,
            videoFollowed = videoFollowed,
            commentNumber = commentNumber,
            commentOpenNum = commentOpenTime,
            commentSentCount = commentSentCount,
            shareNum = shareTime,
            unlikeCreator = unlikeCreator,
            lat = SessionPreferences.lastLat,
            lon = SessionPreferences.lastLon,
            la = SessionPreferences.lastLocAcc,
            deviceId = SessionPreferences.deviceId,
            screen = getScreen(),
            platform = "android",
            osVersion = Build.VERSION.RELEASE,
            appVersion = "4.16.3",
            deviceModel = getModel(),
            carrier = telephonyManager.simOperatorName,
            network = getNetwork(),
            language = Locale.getDefault().toLanguageTag(),
            timezone = TimeZone.getDefault().id,
            slide = slide,
            drag = drag,
            left = left,
            uuid = uuid
        )
    }

    /**
     * Reads the default display's metrics and joins width and height with an asterisk, so a 1080
     * by 2400 display gives "1080*2400". Because the result is cached, later display changes do
     * not alter it.
     */
    fun getScreen(): String {
        if (screenStr != null) return screenStr as String
        val wm = windowManager
        val d = wm.defaultDisplay
        val metrics = DisplayMetrics()
        d.getMetrics(metrics)
        val widthPixels = metrics.widthPixels
        val heightPixels = metrics.heightPixels
        screenStr = "$widthPixels*$heightPixels"
        return screenStr as String
    }

    /**
     * Manufacturer, brand and model each pass through SysUtils.encodeUrl and are then joined with
     * ", ", giving three parts that are cached after the first call.
     */
    fun getModel(): String {
        if (modelVersionStr != null) return modelVersionStr as String
        val manufacture = SysUtils.encodeUrl(Build.MANUFACTURER)
        val brand = SysUtils.encodeUrl(Build.BRAND)
        val mod = SysUtils.encodeUrl(Build.MODEL)
        modelVersionStr = "$manufacture, $brand, $mod"
        return modelVersionStr as String
    }

    /**
     * Maps the NetworkUtils type to a fixed label on every call. A null type is reported the same
     * as NETWORK_UNKNOWN, as "Unknown".
     */
    fun getNetwork(): String {
        val networkEnum = NetworkUtils.getNetworkType(VenusApp.appInstance)
        return when (networkEnum) {
            NetworkUtils.NetworkType.NETWORK_NO -> "No"
            NetworkUtils.NetworkType.NETWORK_ETHERNET -> "Ethernet"
            NetworkUtils.NetworkType.NETWORK_UNKNOWN -> "Unknown"
            NetworkUtils.NetworkType.NETWORK_WIFI -> "WIFI"
            NetworkUtils.NetworkType.NETWORK_2G -> "2G"
            NetworkUtils.NetworkType.NETWORK_3G -> "3G"
            NetworkUtils.NetworkType.NETWORK_4G -> "4G"
            NetworkUtils.NetworkType.NETWORK_5G -> "5G"
            null -> "Unknown"
        }
    }
}
