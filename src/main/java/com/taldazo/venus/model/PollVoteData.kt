/*
 * Wraps a PollData read from the poll_data JSON key.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class PollVoteData(
        @field:SerializedName("poll_data") val pollData: PollData
)
