/*
 * Holds a Gson-mapped show timing event whose snake_case JSON keys map onto camelCase properties.
 * The three report fields override BaseLiveEvent members and default to null.
 * ShowJoinDetailData.toShowDurationData also builds instances of it.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.BaseLiveEvent
import com.google.gson.annotations.SerializedName

data class ShowDurationData(
    @SerializedName("show_id")
    val showId: String,
    @SerializedName("billing_ts")
    val billingTS: Long,
    @SerializedName("deadline_ts")
    val deadlineTS: Long,
    @SerializedName("host_show_deadline")
    val hostShowDeadline: Int,
    @SerializedName("viewer_show_deadline")
    val viewerShowDeadline: Int,
    @SerializedName("major_reminder")
    val majorReminder: Int,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
