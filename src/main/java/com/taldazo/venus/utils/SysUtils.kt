/*
 * Stateless lookups of device and app details. Each is exposed twice: as a Kotlin property and as
 * a @JvmStatic getter. The @JvmName annotations rename the property getters so their Java names do
 * not clash with those getters. Lookups that can throw catch the exception and return "" or null,
 * so callers building headers never see one. The review methods send the user to the store page,
 * using the web page when no store app handles the link.
 */
package com.taldazo.venus.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.telephony.TelephonyManager
import com.taldazo.venus.VenusApp
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone

/**
 * Device and app facts for request headers and agent strings, and the store review page.
 */
object SysUtils {

    /** The device time zone id, e.g. "Europe/Paris". */
    val timezone: String
        /**
         * Each access reads the default zone again, so a time zone change shows up without a
         * restart.
         */
        @JvmName("timezone") get() = getTimezone()

    @JvmStatic
    fun getTimezone(): String = TimeZone.getDefault().id

    /** The device language as a BCP 47 tag, e.g. "en-US". */
    val languageCode: String
        @JvmName("languageCode") get() = getLanguageCode()

    @JvmStatic
    fun getLanguageCode(): String = Locale.getDefault().toLanguageTag()

    /** The SIM operator's name, "" when there is none. */
    val simOperatorName: String
        @JvmName("simOperatorName") get() = getSimOperatorName()

    @JvmStatic
    fun getSimOperatorName(): String {
        return try {
            // A missing service and a missing name both end up as "".
            val manager = VenusApp.appInstance.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            manager?.simOperatorName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** This app's package info, or null when it cannot be read. */
    @JvmStatic
    fun getPackageInfo(): PackageInfo? {
        return try {
            val context = VenusApp.appInstance
            // Flags 0 requests only the basic fields, such as versionName and versionCode.
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
    }

    /** URL-encodes the text as UTF-8; null or a failure gives "". */
    @JvmStatic
    fun encodeUrl(text: String?): String {
        if (text == null) return ""
        return try {
            // Uses form encoding: spaces become "+", so "a b&c" gives "a+b%26c".
            URLEncoder.encode(text, "utf-8")
        } catch (e: Exception) {
            ""
        }
    }

    /** Opens this app's page in the Play Store app, or on the web when the store is missing. */
    @JvmStatic
    fun showPlayReview(activity: Activity) {
        val packageName = activity.packageName
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            } catch (e: ActivityNotFoundException) {
                // nowhere to show it
            }
        }
    }

    /**
     * Asks for a review. The in-app review service is not part of this build, so the store page
     * is opened instead.
     */
    @JvmStatic
    fun triggerReviewFlow(activity: Activity) {
        showPlayReview(activity)
    }
}
