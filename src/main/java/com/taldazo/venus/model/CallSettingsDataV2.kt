/*
 * Call settings with an integer switch value, a price, and optional gift and description fields;
 * the nullable strings allow those JSON keys to be absent.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class CallSettingsDataV2(
    val switch: Int,
    val price: Int,
    @SerializedName("gift_id") val giftId: String?,
    @SerializedName("gift_name") val giftName: String?,
    @SerializedName("gift_image") val giftImage: String?,
    val desc: String?,
)
