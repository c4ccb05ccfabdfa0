/*
 * Call-send result with call and conversation IDs; the polling interval and maximum timeout come
 * as strings, so callers must parse them before numeric use.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class CallSendData(
    @SerializedName("call_id") val callId: String,
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("polling_interval") val pollingInterval: String,
    @SerializedName("polling_max_timeout") val pollingMaxTimeout: String,
)
