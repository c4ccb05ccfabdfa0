/*
 * Holds one podcast room entry from the server, with the host's fuzzy id, name and portrait, the
 * room title and room id, and an optional deeplink.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * is_private is read through BooleanTypeAdapter rather than Gson's default boolean parsing, and
 * the nullable fields, portrait_icon, deeplink and the rf tags, may be missing.
 */
data class PodcastUserInfo(
    //用户FuzzyId
    @SerializedName("fuzzy_id")
    val userId: String,
    //用户名
    @SerializedName("user_name")
    val userName: String,
    //标题
    val title: String,
    //头像url
    val portrait: String,
    //直播间id
    @SerializedName("room_id")
    val roomId: String,
    //跳转deeplink
    @SerializedName("deeplink")
    val deepLink: String?,
    @SerializedName("portrait_icon")
    val portraitIc: String?,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("is_private")
    val isPrivate: Boolean,
    @SerializedName("rf_tag")
    val rfTag: String?,
    @SerializedName("rf_source")
    val rfSource: String?,
)
