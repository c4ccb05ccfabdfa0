/*
 * Carries a live room's state change, with live_state and live_id keys mapped through Gson
 * annotations, optional popups and end data, and three report fields overridden from BaseLiveEvent
 * that default to null.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.model.LiveResultInfo
import com.google.gson.annotations.SerializedName

/**
 * As constructor properties, the report fields take part in data-class equals, hashCode and copy.
 */
data class LiveStateEvent(
    @SerializedName("live_state")
    val liveState: Int,
    @SerializedName("live_id")
    val liveId: String,
    val popups: Popups?,
    @SerializedName("end_data")
    val endData: LiveResultInfo?,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
