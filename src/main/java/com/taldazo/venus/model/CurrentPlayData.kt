/*
 * Holds a sequence number, a countdown end timestamp and optional user and gift info parsed from
 * snake_case JSON.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.LiveUserInfo
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java-serializing this object also requires any non-null userInfo or extensionGiftInfo to be
 * Serializable.
 */
data class CurrentPlayData(
    @SerializedName("seq_num") val seqNum: String,
    @SerializedName("countdown_end_ts") val countdownEndTS: Long,
    @SerializedName("user_info") val userInfo: LiveUserInfo?,
    @SerializedName("extension_gift_info") val extensionGiftInfo: ExtensionGiftInfo?,
): Serializable
