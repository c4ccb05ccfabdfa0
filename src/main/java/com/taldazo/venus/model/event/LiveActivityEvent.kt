package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

/**
 * Socket event activity: a line about what a user did in the live (the kind of action in event),
 * with the live's viewer count after it.
 */
data class LiveActivityEvent(
    @SerializedName("live_id")
    val liveId: String,
    val event: Int,
    @SerializedName("online_num_str")
    val onlineNumStr: String,
    @SerializedName("user_info")
    val userInfo: LiveUserInfo?,
    val content: String,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null,
) : BaseLiveEvent()
