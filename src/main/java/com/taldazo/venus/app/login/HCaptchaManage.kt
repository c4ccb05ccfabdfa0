/*
 * Keeps one shared hCaptcha client for the app and passes its results on to every registered
 * listener. initHCaptcha must run first: it builds the client for an activity, configures it, and
 * routes the client's success and failure callbacks to private dispatchers that loop over
 * listenerList while holding its lock. Screens register with addListener, call openHCaptcha to
 * start a challenge, and get the token or error through their listener. removeHCaptchaListener
 * detaches the client's callbacks and drops the client, so openHCaptcha does nothing until
 * initHCaptcha runs again.
 */
package com.taldazo.venus.app.login

import android.app.Activity
import com.taldazo.venus.VenusApp
import com.hcaptcha.sdk.HCaptcha
import com.hcaptcha.sdk.HCaptchaConfig
import com.hcaptcha.sdk.HCaptchaException
import com.hcaptcha.sdk.HCaptchaSize
import com.hcaptcha.sdk.HCaptchaTheme
import com.hcaptcha.sdk.HCaptchaTokenResponse
import timber.log.Timber

object HCaptchaManage {

    interface OnHCaptchaListener {
        fun onSuccess(response: HCaptchaTokenResponse)
        fun onFailure(hCaptchaException: HCaptchaException)
    }

    private val listenerList = mutableListOf<OnHCaptchaListener>()
    private var hCaptcha: HCaptcha? = null

    /**
     * Only the flag value "1" picks the compact widget; a missing value falls back to "0", which
     * gives the invisible one.
     */
    private fun getHCapSize(): Boolean {
        val appInitData = VenusApp.appInstance.appInitData.value
        val hcapSize = appInitData?.appFeature?.hcapSize ?: "0"
        return hcapSize == "1"
    }

    fun initHCaptcha(activity: Activity) {
        try {
            hCaptcha = HCaptcha.getClient(activity)
            val config = HCaptchaConfig.builder()
                .siteKey("YOUR_HCAPTCHA_SITE_KEY")
                .size(if (getHCapSize()) HCaptchaSize.COMPACT else HCaptchaSize.INVISIBLE)
                .theme(HCaptchaTheme.LIGHT)
                .build()
            hCaptcha?.setup(config)
            hCaptcha?.addOnSuccessListener {
                Timber.d("hCaptcha Success")
                onSuccess(it)
            }?.addOnFailureListener {
                Timber.d("hCaptcha Failure")
                onFailure(it)
            }
        } catch (e: Exception) {
        }
    }

    fun addListener(listener: OnHCaptchaListener) {
        synchronized(listenerList) {
            listenerList.add(listener)
        }
    }

    fun removeListener(listener: OnHCaptchaListener) {
        synchronized(listenerList) {
            listenerList.remove(listener)
        }
    }

    private fun onSuccess(response: HCaptchaTokenResponse) {
        synchronized(listenerList) {
            listenerList.forEach {
                it.onSuccess(response)
            }
        }
    }

    private fun onFailure(hCaptchaException: HCaptchaException) {
        synchronized(listenerList) {
            listenerList.forEach {
                it.onFailure(hCaptchaException)
            }
        }
    }

    /**
     * The call goes through the nullable field, so nothing happens before initHCaptcha or after
     * the client is cleared.
     */
    fun openHCaptcha() {
        hCaptcha?.verifyWithHCaptcha()
    }

    fun removeHCaptchaListener() {
        hCaptcha?.removeAllListeners()
        hCaptcha = null
    }
}
