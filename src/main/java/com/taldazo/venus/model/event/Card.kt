package com.taldazo.venus.model.event

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * The card shown for a gift: image, text, whether it is highlighted and how long it stays (ms)
 * for the sender, the host and other viewers.
 */
data class Card(
    val img: String,
    val content: String?,
    @JsonAdapter(BooleanTypeAdapter::class)
    val highlight: Boolean,
    @SerializedName("duration_me")
    val durationMe: Int?,
    @SerializedName("duration_host")
    val durationHost: Int?,
    @SerializedName("duration_viewer")
    val durationViewer: Int?,
)
