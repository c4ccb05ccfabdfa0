/*
 * Holds a show id, conversation id and polling values as Strings, mapped from snake_case JSON keys
 * through Gson.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class ShowSendData(
    @SerializedName("show_id") val showId:String,
    @SerializedName("conversation_id") val conversationId:String,
    @SerializedName("polling_interval") val pollingInterval:String,
    @SerializedName("polling_max_timeout") val pollingMaxTimeout:String
)
