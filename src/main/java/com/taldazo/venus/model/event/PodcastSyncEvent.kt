/*
 * Payload carrying a speakers list plus a nullable uuid and timestamp.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.model.PodcastUser

data class PodcastSyncEvent(
    val speakers : List<PodcastUser>,
    val uuid : String?,
    val timestamp: Long?)
