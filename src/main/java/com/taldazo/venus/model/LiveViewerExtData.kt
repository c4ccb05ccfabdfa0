/*
 * Pairs the unlocked_user_count number with the online_str text from JSON.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class LiveViewerExtData(
    @SerializedName("unlocked_user_count")
    val unlockedUserCount: Int,
    @SerializedName("online_str")
    val onlineStr: String
)
