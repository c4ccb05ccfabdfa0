/*
 * Gson-mapped payload extending BaseLiveEvent; its three overridden report fields are mutable and
 * default to null when built in code.
 */
package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

data class PublisherStateEvent(
    val event: Int,
    @SerializedName("live_id")
    val liveId: String,
    @SerializedName("target_user_info")
    val targetUserInfo: TargetUserInfo,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null,
) : BaseLiveEvent()
