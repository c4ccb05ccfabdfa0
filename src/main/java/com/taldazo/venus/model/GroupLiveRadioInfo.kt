/*
 * Parses an image, title, description and deeplink record with a show flag decoded by
 * BooleanTypeAdapter.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Live id, owner id and extension switch are nullable, so JSON lacking them still parses and
 * readers must null-check.
 */
data class GroupLiveRadioInfo(
    @JsonAdapter(BooleanTypeAdapter::class)
    val show: Boolean,
    val image: String,
    val title: String,
    val desc: String,
    val deeplink: String,
    @SerializedName("live_id") val liveID: String?,
    @SerializedName("live_owner_id") val liveOwnerId: String?,
    @SerializedName("extension_switch")
    @JsonAdapter(BooleanTypeAdapter::class)
    val extensionSwitch: Boolean?,
) : Serializable
