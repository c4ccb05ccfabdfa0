/*
 * Wraps the conversation_list JSON array, which Gson decodes into ConversationInfo entries.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConversationListData(
    @SerializedName("conversation_list") val conversationList: List<ConversationInfo>
) : Serializable
