/*
 * Integer state plus an optional link, read from JSON keys state and link.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class MessageSyncingCheckData(
    @SerializedName("state")
    val state: Int,
    @SerializedName("link")
    val link: String?
)
