/*
 * Holds a Gson-mapped show event with a diamond amount, show id and deadline timestamp, plus the
 * report fields overridden from BaseLiveEvent.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.BaseLiveEvent
import com.google.gson.annotations.SerializedName

data class ShowDeductData(
    val diamonds: Long,
    @SerializedName("show_id")
    val showId: String,
    @SerializedName("deadline_ts")
    val deadlineTS: Long,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
