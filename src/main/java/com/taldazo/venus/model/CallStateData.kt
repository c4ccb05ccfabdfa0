/*
 * Carries a numeric state for one call, with call_id mapped by Gson, as a BaseLiveEvent.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.BaseLiveEvent
import com.google.gson.annotations.SerializedName

data class CallStateData(
    val state: Int,
    @SerializedName("call_id")
    val callId: String,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
