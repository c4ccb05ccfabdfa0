/*
 * Mission gift payload that Gson maps from new_num and live_id, with the report fields overriding
 * BaseLiveEvent.
 */
package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

data class MissionGiftEvent(
    @SerializedName("new_num")
    val newNum: Int,
    @SerializedName("live_id")
    val liveId: String,
    override var report_uuid: String?,
    override var issued_tt: Long?,
    override var issued_num: Long?,
): BaseLiveEvent()
