/*
 * Holds a Gson-mapped show join response; fields without an annotation, such as role, diamonds and
 * price, use their property names as JSON keys.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.LiveUserInfo
import com.google.gson.annotations.SerializedName

data class ShowJoinDetailData(
    @SerializedName("show_id")
    val showId: String,
    @SerializedName("owner_info")
    val ownerInfo: LiveUserInfo,
    @SerializedName("viewer_info")
    val viewerInfo: LiveUserInfo,
    @SerializedName("token_info")
    val tokenInfo: CallTokenInfo,
    val role: Int,
    val diamonds: Long,
    val price: Int = 0,
    @SerializedName("billing_ts")
    val billingTS: Long = 0,
    @SerializedName("deadline_ts")
    val deadlineTS: Long = 0,
    @SerializedName("host_show_deadline")
    val hostShowDeadline: Int = 0,
    @SerializedName("viewer_show_deadline")
    val viewerShowDeadline: Int = 0
) {
    /**
     * Copies the show id and the four timing values; majorReminder is fixed at 0, report_uuid is
     * set to an empty string, issued fields stay null, and user, token, role and price data are
     * dropped.
     */
    fun toShowDurationData(): ShowDurationData {
        return ShowDurationData(
            showId = showId,
            billingTS = billingTS,
            deadlineTS = deadlineTS,
            hostShowDeadline = hostShowDeadline,
            viewerShowDeadline = viewerShowDeadline,
            majorReminder = 0,
            report_uuid = ""
        )
    }
}
