/*
 * Serializable user counters parsed by Gson; the three content counts are nullable and may be
 * missing from the JSON.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserStats(
    @SerializedName("followers_count")
    val followers: Long,
    @SerializedName("following_count")
    val following: Long,
    @SerializedName("likes_count")
    val like: Long,
    val balance: Double,
    @SerializedName("video_count")
    val videoCount: Long?,
    @SerializedName("comment_count")
    val commentCount: Long?,
    @SerializedName("like_video_count")
    val likeVideoCount: Long?
):Serializable
