/*
 * Holds one conversation as Gson decodes it from JSON: @SerializedName binds snake_case keys to
 * camelCase properties, and unannotated properties use their own names as keys.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * The permanent_tips key fills liveRadioInfo, and recipients, liveRadioInfo and eventData decode
 * as nested model types.
 */
data class ConversationInfo(
    val id: String,
    val type: Int,
    val mute: Int,
    val recipients: List<Recipient>,
    @SerializedName("owner_id") val ownerId: String?,
    @SerializedName("user_role")
    val userRole: Int,
    @SerializedName("group_name")
    val groupName: String?,
    val announcement: String?,
    val portrait: String?,
    val state: Int?,
    @SerializedName("permanent_tips")
    val liveRadioInfo: GroupLiveRadioInfo?,
    @SerializedName("event_data")
    val eventData: EventData?,
    @SerializedName("last_message_timestamp")
    val lastMessageTimestamp: Int?,
    val pin: Int?,
    val official: Int?,
    @SerializedName("gift_list_index")
    val giftListIndex: Int,
    @SerializedName("has_live")
    val hasLive: Int,
    @SerializedName("has_event")
    val hasEvent: Int
)
