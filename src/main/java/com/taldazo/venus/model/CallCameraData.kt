/*
 * Carries a user ID, call ID and Int switch as a BaseLiveEvent whose overridden report_uuid,
 * issued_tt and issued_num fields default to null.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.BaseLiveEvent
import com.google.gson.annotations.SerializedName

data class CallCameraData(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("call_id")
    val callId: String,
    val switch: Int,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
