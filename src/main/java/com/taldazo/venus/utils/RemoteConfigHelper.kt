/*
 * A singleton around the shared Firebase Remote Config instance. Its init runs on first access and
 * installs the in-app defaults and the fetch settings. The query methods then read boolean flags
 * by their key constants.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

object RemoteConfigHelper {

    const val CONFIG_PROFILE_URL_CUSTOM_TABS_REDIRECT = "profile_url_custom_tabs_redirect"
    const val CONFIG_MAIN_SWIPE_GUIDE_SHOW = "main_swipe_guide_show"

    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    init {
        // This throttles fetches to at most once every 3600 seconds, which is one hour.
        val configSettings = remoteConfigSettings { minimumFetchIntervalInSeconds = 3600 }

        // Flags read before any fetched values are activated fall back to the values in this XML
        // resource.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_default)
        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    fun isProfileUrlCustomTabsRedirectEnabled(): Boolean =
        remoteConfig.getBoolean(CONFIG_PROFILE_URL_CUSTOM_TABS_REDIRECT)

    fun isMainSwipeGuideShow(): Boolean =
        remoteConfig.getBoolean(CONFIG_MAIN_SWIPE_GUIDE_SHOW)
}
