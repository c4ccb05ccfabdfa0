package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

/**
 * 直播间群聊信息更新
 */
data class GroupInfoSyncEvent(
    @SerializedName("group_name")
    val groupName: String,
    val portrait: String,
    @SerializedName("group_announcement")
    val announcement: String,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
