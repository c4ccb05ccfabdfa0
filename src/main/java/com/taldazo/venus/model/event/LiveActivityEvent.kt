package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

/**
 * Socket event activity: a line about what a user did in the live.
 */
data class LiveActivityEvent(
    @SerializedName("user_info")
    val userInfo: LiveUserInfo?,
    val content: String,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null,
) : BaseLiveEvent()
