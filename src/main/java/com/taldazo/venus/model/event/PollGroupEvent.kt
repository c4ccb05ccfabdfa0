/*
 * Gson-mapped payload pairing a state code with poll data that may be absent.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.model.PollData
import com.google.gson.annotations.SerializedName

data class PollGroupEvent(
    val state: Int,
    @SerializedName("poll_data")
    val pollData: PollData?,
)
