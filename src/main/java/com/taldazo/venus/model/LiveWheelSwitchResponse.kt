/*
 * Carries the wheel switch flag and wheel from JSON, and becomes a LiveWheelEvent once a live id
 * is supplied.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class LiveWheelSwitchResponse(
    @SerializedName("wheel_switch")
    @JsonAdapter(BooleanTypeAdapter::class)
    val wheelSwitch: Boolean,
    val wheel: Wheel?
){
    /**
     * The report and issue fields stay at their null defaults.
     */
    fun toLiveWheelEvent(liveId:String):LiveWheelEvent =
        LiveWheelEvent(
            liveId = liveId,
            wheel = wheel,
            wheelSwitch = wheelSwitch
        )
}
