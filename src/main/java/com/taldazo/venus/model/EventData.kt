/*
 * Gson decodes a group event with its times and two interest flags. isInterest is the only mutable
 * field, so the user's choice can be carried over when a fresh list replaces an old one.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A group event. Times are in seconds; the owner may start it once switchStartTS has passed.
 */
data class EventData(
    @SerializedName("event_id")
    val eventId: String,
    val name: String,
    val description: String?,
    @SerializedName("event_ts")
    val eventTS: Long,
    @SerializedName("switch_start_ts")
    val switchStartTS: Long,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("is_interest")
    var isInterest: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("is_owner_interest")
    val isOwnerInterest: Boolean,
) : Serializable {
    /**
     * updateInterest changes the new list's objects in place and returns that same list. An event
     * missing from the old list keeps the server's value, and with duplicate old ids the first one
     * wins. Example: old [A interested] and new [A not, B not] give [A interested, B not].
     */
    companion object {
        /**
         * The new list, each event keeping the user's interest from the old event with its id.
         */
        fun updateInterest(oldList: List<EventData>, newList: List<EventData>): List<EventData> =
            newList.onEach { new ->
                oldList.firstOrNull { it.eventId == new.eventId }?.let { new.isInterest = it.isInterest }
            }
    }
}
