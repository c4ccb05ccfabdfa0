/*
 * Gson-mapped payload with a required live_id, a state code and nullable poll_data.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.model.PollData
import com.google.gson.annotations.SerializedName

data class PollLiveEvent(
    @SerializedName("live_id")
    val liveId: String,
    val state: Int,
    @SerializedName("poll_data")
    val pollData: PollData?
)
