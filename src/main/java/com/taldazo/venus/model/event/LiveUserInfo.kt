package com.taldazo.venus.model.event

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A user in a live: profile fields plus the RTC uid the user publishes with and whether the
 * user's microphone is muted.
 */
data class LiveUserInfo(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_name")
    val userName: String,
    val nickname: String,
    val portrait: String,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("is_verified")
    val isVerified: Boolean,
    val bio: String?,
    @SerializedName("portrait_icon")
    val portraitIc: String?,
    val uid: Int?,
    // 1 while the user's microphone is muted
    var mute: Int?,
    val level: Int,
) : Serializable
