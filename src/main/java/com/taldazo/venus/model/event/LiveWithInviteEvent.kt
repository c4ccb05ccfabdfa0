/*
 * Holds a live invite's id and its timeout, read from timeout_timestamp.
 */
package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

data class LiveWithInviteEvent(
    val id: String,
    @SerializedName("timeout_timestamp") val timeout: Long
)
