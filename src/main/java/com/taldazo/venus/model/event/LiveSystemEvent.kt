/*
 * Holds a live-room system message with its optional target user IDs, live ID and content, with
 * snake_case JSON keys mapped through Gson annotations.
 */
package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

/**
 * 直播间系统消息
 */
data class LiveSystemEvent(
    @SerializedName("target_user_ids")
    val targetUserIds: List<String>?,
    @SerializedName("live_id")
    val liveId: String,
    val content: String,
    // 是否是请求
    var isRequest: Int = 0
) : BaseLiveEvent() {

    /**
     * Body properties stay outside data-class equals, hashCode and copy.
     */
    override var report_uuid: String? = null
    override var issued_tt: Long? = null
    override var issued_num: Long? = null
}
