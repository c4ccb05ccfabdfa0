/*
 * Describes a gift as decoded by Gson, with snake_case JSON keys mapped to fields through
 * SerializedName.
 */
package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

/**
 * Only audio and extData may be null.
 */
data class GiftInfo(
    @SerializedName("gift_type")
    val giftType: Int,

    @SerializedName("system_message")
    val systemMessage: SystemMessage,
    @SerializedName("special_effect")
    val specialEffect: SpecialEffect,
    val audio: Audio?,
    val card: Card,
    @SerializedName("ext_data")
    val extData: GiftInfoExtData?
)
