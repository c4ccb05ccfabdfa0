/*
 * Gson maps a socket message; JSON "type" and "report_uuid" fill msgType and reportUUID.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class VenusSocketMessage(
    @SerializedName("type")
    val msgType: String,
    val payload: VenusSocketMessagePayload?,
    @SerializedName("report_uuid")
    val reportUUID: String
)
