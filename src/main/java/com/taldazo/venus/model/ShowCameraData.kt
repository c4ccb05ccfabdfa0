/*
 * Live event payload for a user and show with an integer switch, mapped from user_id and show_id.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.BaseLiveEvent
import com.google.gson.annotations.SerializedName

/**
 * Overrides BaseLiveEvent's report_uuid, issued_tt and issued_num, each defaulting to null when
 * built in Kotlin.
 */
data class ShowCameraData (
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("show_id")
    val showId: String,
    val switch: Int,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null,
): BaseLiveEvent()
