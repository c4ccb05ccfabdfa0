/*
 * Gson model of a video's owner. SerializedName maps snake_case JSON keys onto properties, and the
 * is_verified value is read through BooleanTypeAdapter instead of Gson's default boolean handling.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Only tiersCount, roomId, podcastId and portraitIc are nullable.
 */
data class VidOwner(
    val id: String,
    @SerializedName("user_name") val username: String,
    val nickname: String,
    @JsonAdapter(BooleanTypeAdapter::class) @SerializedName("is_verified") val verified: Boolean,
    val portrait: String,
    @SerializedName("tiers_count") val tiersCount: Int?,
    val relationship: Int,
    @SerializedName("room_id") val roomId: String?,
    @SerializedName("podcast_id") val podcastId: String?,
    @SerializedName("portrait_icon") val portraitIc: String?,
)
