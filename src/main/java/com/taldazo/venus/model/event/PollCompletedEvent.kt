/*
 * Gson-mapped payload of poll data, with nullable live_id and conversation_id fields.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.model.PollData
import com.google.gson.annotations.SerializedName

data class PollCompletedEvent(
    @SerializedName("live_id")
    val liveId: String?,
    @SerializedName("conversation_id")
    val conId : String?,
    @SerializedName("poll_data")
    val pollData: PollData
)
