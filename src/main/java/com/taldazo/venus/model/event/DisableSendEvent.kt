package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

/**
 * 禁止发言
 *
 */
data class DisableSendEvent(
    val state: Int,//1=禁言，0=取消禁言
    @SerializedName("end_timestamp") val endTimestamp: Long,//结束时间戳（秒，10位）开始时间就是当前时间，判断为-1时说明为永久
    val content: String,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
