/*
 * Payload of a numeric state code, a message and optional uuid.
 */
package com.taldazo.venus.model.event

data class PodcastRoomStateEvent(
    val state : Int,
    val message : String,
    val uuid : String?
    )
