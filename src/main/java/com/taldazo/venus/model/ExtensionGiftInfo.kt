/*
 * Describes a Serializable gift whose snake_case JSON keys are mapped onto camelCase properties.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExtensionGiftInfo(
    @SerializedName("gift_id")
    val giftId: String,
    val price: Int,
    val name: String,
    val vibrate: Int,
    var duration: Int,
    @SerializedName("level_icon")
    val levelIcon: String
): Serializable
