package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.taldazo.venus.model.event.LiveUserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * A live as joining or polling it returns it. state 1 live, 2 ended. liveWithUserInfos lists the
 * users on stage, the host first. The live screens update state, the stage list, title and the
 * paid/extension flags in place on the last snapshot.
 */
data class LiveStateInfo(
    val id: String,
    @SerializedName("conversation_id")
    val conversationId: String,
    var state: Int,
    val owner: Owner,
    var title: String?,
    @SerializedName("token_info")
    val tokenInfo: TokenInfo?,
    val resolution: Resolution?,
    @SerializedName("live_with_user_infos")
    val liveWithUserInfos: MutableList<LiveUserInfo>,
    @SerializedName("need_live_with")
    val needLiveWith: Int,
    @SerializedName("online_num_str")
    val onlineNumStr: String,
    val diamonds: Long,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("live_diamonds_public")
    val liveDiamondsPublic: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("is_paid_live")
    var isPaidLive: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("extension_switch")
    var extensionSwitch: Boolean,
    @SerializedName("live_user_extension_state")
    val liveUserExtensionState: Map<String, LiveUserExtensionStateData>?,
    @SerializedName("extension_progress")
    val extensionProgress: ExtensionProgressData,
    @SerializedName("wheel_switch")
    val wheelSwitch: Int,
    val wheel: Wheel?,
    @SerializedName("mission_gift")
    val missionGift: MissionGiftData?,
    @SerializedName("pin_message_info")
    val pinMessageInfo: LivePinMessageInfo?,
    @SerializedName("poll_data")
    val pollData: PollData?,
    @SerializedName("goal_data")
    val goalData: GoalData?,
)
