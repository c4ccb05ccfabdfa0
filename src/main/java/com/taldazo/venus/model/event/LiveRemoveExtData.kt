/*
 * Holds extra data for a live-stream removal, read from JSON with Gson, carrying ticket gift info,
 * a title and three flags.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.api.BooleanTypeAdapter
import com.taldazo.venus.model.LiveGiftData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * The three flags are read through BooleanTypeAdapter, and the title may be null.
 */
data class LiveRemoveExtData(
    @SerializedName("ticket_gift_info")
    val ticketGiftInfo: LiveGiftData,

    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("shadow_display")
    val shadowDisplay: Boolean = false,

    val title: String? = null,

    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("paid_live")
    val paidLive: Boolean = false,

    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("extension_switch")
    val extensionSwitch: Boolean = false
)
