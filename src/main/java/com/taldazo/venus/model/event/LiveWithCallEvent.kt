package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

/**
 * Socket event live_with: event 2 hand lowered, 3 a user joined the stage, 4 hand-down for the
 * named user, 5 a user left the stage. liveUserInfos lists everyone on stage after the change.
 */
data class LiveWithCallEvent(
    @SerializedName("live_id")
    val liveId: String,
    val event: Int,
    @SerializedName("user_info")
    val userInfo: LiveUserInfo,
    @SerializedName("live_user_infos")
    val liveUserInfos: List<LiveUserInfo>,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null,
) : BaseLiveEvent()
