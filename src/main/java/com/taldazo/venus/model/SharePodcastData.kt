/*
 * Serializable podcast summary, so every PodcastUser in users must also be Serializable at
 * runtime.
 */
package com.taldazo.venus.model

import java.io.Serializable

data class SharePodcastData(
    val id: String,
    val title: String,
    val role: Int,
    val users: List<PodcastUser>,
) : Serializable
