package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * type
 * 消息类型
 * messages
 * 消息
 */
data class ConversationUpdatingData(
    val type: String,
    val messages: List<ConversationUpdatingDetail>,
    @SerializedName("report_uuid")
    val reportUUID: String
)
