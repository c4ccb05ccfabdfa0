/*
 * Models a member's identity and portrait strings, numeric role and BooleanTypeAdapter-decoded
 * online, performer and VIP-badge flags.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Role, online, level and performer are var for in-place updates; Gson, lacking a no-argument
 * constructor, skips the Kotlin defaults.
 */
data class GroupMember(
    @SerializedName("user_id") val userId: String,
    @SerializedName("user_name") val username: String,
    val nickname: String,
    val portrait: String,
    @SerializedName("user_role") var userRole: Int,
    @SerializedName("portrait_icon") val portraitIc: String?,
    @SerializedName("online")
    @JsonAdapter(BooleanTypeAdapter::class)
    var online: Boolean? = false,
    var level: Int = -1,
    @SerializedName("is_performer")
    @JsonAdapter(BooleanTypeAdapter::class)
    var isPerformer: Boolean,
    @SerializedName("show_vip_badge")
    @JsonAdapter(BooleanTypeAdapter::class)
    val showVipBadge: Boolean,
)
