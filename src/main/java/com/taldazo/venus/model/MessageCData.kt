/*
 * Message entry with type, name, portrait and owner (JSON key owner_id); official and pin may be
 * null.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class MessageCData(
    val type: Int,
    val name: String,
    val portrait: String,
    @SerializedName("owner_id")
    val ownerId: String,
    val official: Int?,
    val pin: Int?
)
