package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * A live just created by the host: its id, owner, the RTC token to publish with, the video size,
 * whether toy extension is on and the mission gift settings.
 */
data class LiveDataInfo(
    val id: String,
    val owner: Owner,
    @SerializedName("token_info")
    val tokenInfo: TokenInfo,
    val resolution: Resolution?,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("extension_switch")
    val extensionSwitch: Boolean,
    @SerializedName("mission_gift")
    val missionGift: MissionGiftData?,
)
