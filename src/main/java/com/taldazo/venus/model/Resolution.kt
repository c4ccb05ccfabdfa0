package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * The video size a live is published at.
 */
data class Resolution(
    @SerializedName("live_width")
    val liveWidth: Int,
    @SerializedName("live_high")
    val liveHigh: Int,
)
