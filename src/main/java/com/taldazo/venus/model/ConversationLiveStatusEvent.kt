/*
 * Carries one conversation's has_live value, keyed by the conversation_id JSON field.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class ConversationLiveStatusEvent(
    @SerializedName("conversation_id")
    val conId: String,
    @SerializedName("has_live")
    val hasLive: Int,
)
