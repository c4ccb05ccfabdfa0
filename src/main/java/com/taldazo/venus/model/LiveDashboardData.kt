/*
 * Live session statistics read by Gson: the duration in seconds and the counts of viewers, gifters
 * and likes, all as Long values.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class LiveDashboardData(
    @SerializedName("live_duration_seconds")
    val liveDurationSeconds: Long,
    @SerializedName("viewer_count")
    val viewerCount: Long,
    @SerializedName("gifter_count")
    val gifterCount: Long,
    @SerializedName("like_count")
    val likeCount: Long,
)
