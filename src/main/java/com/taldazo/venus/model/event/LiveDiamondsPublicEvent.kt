package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

/**
 * 直播点分布
 */
data class LiveDiamondsPublicEvent(
    @SerializedName("live_id")
    val liveId:String,
    @SerializedName("live_diamonds_public")
    val liveDiamondsPublic:Int,
    @SerializedName("diamonds")
    val diamonds:Long,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
): BaseLiveEvent()
