/*
 * Bundles a live's id and title, its paid and extension flags as integers, and the target user's
 * info, all mapped from snake_case JSON keys and Java-serializable.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.TargetUserInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LiveWithUserData(
    @SerializedName("user_info") val userInfo: TargetUserInfo,
    @SerializedName("live_id") val liveId: String,
    @SerializedName("paid_live") val paidLive: Int,
    @SerializedName("extension_switch") val extensionSwitch: Int,
    @SerializedName("title") val title: String?,
) : Serializable
