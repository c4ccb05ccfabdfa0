/*
 * Gson-parsed entry that pairs a conversation_id with an integer type and a timetoken.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class ConversationUpdatingDetail(
    val type: Int,
    @SerializedName("conversation_id")
    val conversationId: String,
    val timetoken: Long
)
