/*
 * A Gson-mapped response pairing a timetoken with Long timestamps for message and conversation
 * disappearance, read from snake_case keys.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class DmRecallResponseData(
    val timetoken: Long,
    @SerializedName("msg_disappear_tt")
    val msgDisappearTT: Long,
    @SerializedName("conversation_disappear_tt")
    val conversationDisappearTT: Long
)
