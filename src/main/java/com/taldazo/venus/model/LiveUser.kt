/*
 * Holds one live user entry as Gson reads it from JSON, with each snake_case key mapped to a
 * property by its SerializedName annotation.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * The is_private value reaches isPrivate through BooleanTypeAdapter instead of Gson's default
 * boolean parsing; only deepLink, portraitIc, rfTag and rfSource are typed nullable.
 */
data class LiveUser(
    @SerializedName("fuzzy_id")
    val userId: String,
    @SerializedName("user_name")
    val userName: String,
    val title: String,
    val portrait: String,
    @SerializedName("room_id")
    val roomId: String,
    @SerializedName("podcast_id")
    val podcastId: String,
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
