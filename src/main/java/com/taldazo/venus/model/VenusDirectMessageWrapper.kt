/*
 * Gson decodes one socket batch, and the caller flags whether it arrived during an unread pull.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * One dm socket event: a batch of messages and the uuid to acknowledge. isUnreadMessage is set
 * locally when the batch came while unread messages were being pulled.
 */
data class VenusDirectMessageWrapper(
    val messages: List<VenusDirectMessage>,
    @SerializedName("report_uuid")
    val reportUUID: String,
) {
    /**
     * It is declared outside the constructor, so it starts false and is left out of equals,
     * hashCode, toString and copy.
     */
    var isUnreadMessage: Boolean = false
}
