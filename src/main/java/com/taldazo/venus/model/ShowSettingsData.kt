/*
 * Integer switches read from JSON by Gson: the short uppercase fields and negCoinInt bind to keys
 * of the same name, the rest through their SerializedName keys.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * Each Int defaults to 0, while CGSIL has no default and may be null.
 */
data class ShowSettingsData(
    val LETS: Int = 0,
    val LETCS: Int = 0,
    val LWHS: Int = 0,
    @SerializedName("level_media_switch") val levelMediaSwitch: Int = 0,
    @SerializedName("extension_gift_switch") val extensionGiftSwitch: Int = 0,
    @SerializedName("help_center_switch") val helpCenterSwitch: Int = 0,
    @SerializedName("midway_paid_live_switch") val midwayPaidLiveSwitch: Int = 0,
    val LAF: Int = 0,
    val CGCS: Int = 0,
    val SCCMT: Int = 0,
    val CGSIL: List<Int>?,
    val LDBS: Int = 0,
    val negCoinInt: Int = 0
)
