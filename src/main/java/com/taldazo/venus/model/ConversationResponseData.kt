/*
 * Holds one conversation's details as decoded from a JSON response, with @SerializedName mapping
 * snake_case keys such as group_name and member_count onto Kotlin property names. Implementing
 * Serializable lets an instance pass through Java serialization, which needs every nested type
 * held here to be serializable too.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.PerformerData
import com.taldazo.venus.model.event.PerformerIdData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only chatState, goalData and pollData are var, so those three can be replaced after decoding
 * while every other property stays fixed. Kotlin callers must pass id, type, giftListIndex and
 * eventDataListMaxNum, plus each nullable property that lacks a default, such as recipients and
 * liveRadioInfo.
 */
data class ConversationResponseData(
    val id: String,
    val type: Int,
    val recipients: List<Recipient>?,
    @SerializedName("group_name") val name: String?,
    @SerializedName("owner_id") val ownerId: String?,
    @SerializedName("state") var chatState: Int?,
    val portrait: String?,
    @SerializedName("member_count") val memberCount: Int?,
    val level: Int?,
    val mute: Int?,
    val owner: GroupOwnerData?,
    val announcement: String?,
    @SerializedName("is_supported") val isSupported: Int? = -1,
    @SerializedName("permanent_tips") val liveRadioInfo: GroupLiveRadioInfo?,
    @SerializedName("pin_message_info") val pinMessageInfo: PinMessageInfo? = null,
    @SerializedName("disable_send_info") val disableSendInfo: DisableSendInfo? = null,
    @SerializedName("live_status") val liveStatus: Boolean? = null,
    @SerializedName("event_data_list") val eventDataList: List<EventData>?,
    @SerializedName("performer_data") val performerData: PerformerData? = null,
    val role: Int? = null,
    val online: Int? = null,
    val pin: Int? = null,
    val official: Int? = null,
    @SerializedName("disable_rank_list") val disableRankList: Int? = 1,
    @SerializedName("rule_list") val ruleList: List<Int>?,
    @SerializedName("gift_list_index") val giftListIndex: Int,
    @SerializedName("wallpaper_url_new") val wallpaperUrlNew: String?,
    @SerializedName("performer_list") val performerList: List<PerformerIdData>?,
    @SerializedName("live_list") val liveList: List<LiveWithUserData>?,
    @SerializedName("event_data_list_max_num") val eventDataListMaxNum: Int,
    @SerializedName("goal_data") var goalData: GoalData?,
    @SerializedName("poll_data") var pollData: PollData?,
) : Serializable {
}
