/*
 * Holds a live wheel event that Gson reads from snake_case keys, with wheel_switch parsed through
 * BooleanTypeAdapter and the report and issue fields overriding those of BaseLiveEvent.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.taldazo.venus.model.event.BaseLiveEvent
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class LiveWheelEvent(
    @SerializedName("live_id") val liveId: String,
    @SerializedName("wheel_switch")
    @JsonAdapter(BooleanTypeAdapter::class)
    val wheelSwitch: Boolean,
    val wheel: Wheel?,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent() {
    /**
     * Keeps only the switch flag and the wheel, so liveId and the event fields are dropped.
     */
    fun toLiveWheelSwitchResponse(): LiveWheelSwitchResponse {
        return LiveWheelSwitchResponse(
            wheelSwitch = this.wheelSwitch,
            wheel = this.wheel
        )
    }
}
