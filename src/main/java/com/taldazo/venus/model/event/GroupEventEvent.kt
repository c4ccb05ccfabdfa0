package com.taldazo.venus.model.event

import com.taldazo.venus.model.EventData
import com.google.gson.annotations.SerializedName

/**
 * 群事件列表通知
 */
data class GroupEventEvent(
    @SerializedName("event_data_list")
    val eventDataList: List<EventData>?,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
