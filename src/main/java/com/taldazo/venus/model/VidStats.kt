/*
 * Gson model of a video's counters, each a Long read from a snake_case JSON key.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * Like, dislike, comment and share counts are var, so they can be changed in place; the other four
 * are fixed at construction.
 */
data class VidStats(
    @SerializedName("like_count") var likeCount: Long,
    @SerializedName("dislike_count") var dislikeCount: Long,
    @SerializedName("comment_count") var commentCount: Long,
    @SerializedName("report_count") val reportCount: Long,
    @SerializedName("share_count") var shareCount: Long,
    @SerializedName("view_count") val viewCount: Long,
    @SerializedName("support_count") val supportCount: Long,
    @SerializedName("oppose_count") val opposeCount: Long
)
