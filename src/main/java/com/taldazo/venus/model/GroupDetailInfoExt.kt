/*
 * Holds a group's details together with the current user's role, mute state and a set of show_*
 * flags, all parsed by Gson from JSON. It is Serializable, so an instance can be written through
 * Java serialization.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each Boolean here, mute and the five show_* flags, is read through BooleanTypeAdapter. The
 * user_role key fills role as a plain Int, and online_count is a separate field from member_count.
 */
data class GroupDetailInfoExt(
    val id: String,
    val portrait: String,
    @SerializedName("group_name") val groupName: String,
    val announcement: String,
    @JsonAdapter(BooleanTypeAdapter::class)
    val mute: Boolean,
    @SerializedName("user_role") val role: Int,
    @SerializedName("member_count") val memberCount: Int,
    @SerializedName("online_count") val onlineCount: Int,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("show_live_button") val showLiveButton: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("show_invite") val showInvite: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("show_invite_friends") val showInviteFriends: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("show_privacy_safety") val showPrivacySafety: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("show_wallpaper_url") val showWallpaperUrl: Boolean,
) : Serializable
