/*
 * Call deduction event carrying a URL and a diamond count; it overrides BaseLiveEvent's report
 * fields as nullable vars that default to null.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.BaseLiveEvent
import com.google.gson.annotations.SerializedName

data class CallDeductData(
    val url: String,
    val diamonds: Long,
    @SerializedName("call_id") val callId: String,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
