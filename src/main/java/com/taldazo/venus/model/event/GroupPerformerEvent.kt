package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

/**
 * 群PERFORMER列表通知
 */
data class GroupPerformerEvent(
    @SerializedName("performer_list")
    val performerList: List<PerformerIdData>?,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
