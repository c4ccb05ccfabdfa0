package com.taldazo.venus.model.event

import com.taldazo.venus.model.LiveWithUserData
import com.google.gson.annotations.SerializedName

/**
 * 群直播列表事件
 */
data class GroupLiveListEvent(
    @SerializedName("live_list")
    val liveList: List<LiveWithUserData>,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
