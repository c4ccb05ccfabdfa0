/*
 * Call details keyed by call and conversation IDs, with an integer price and a nested CallUserData
 * profile.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class CallDetailData(
    @SerializedName("call_id") val callId: String,
    @SerializedName("conversation_id") val conversationId: String,
    val price:Int,
    @SerializedName("user_info") val userInfo: CallUserData
)
