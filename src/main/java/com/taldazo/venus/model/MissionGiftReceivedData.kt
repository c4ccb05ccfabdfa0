package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * A mission gift the host received: who sent it, its text and its price, and the sender's level.
 */
data class MissionGiftReceivedData(
    val id: String,
    @SerializedName("user_info")
    val userInfo: LiveViewerData,
    val text: String,
    val price: Long,
    val level: Int?,
)
