/*
 * Holds an extension's ready value, its current play and the queue of users with gifts, which Gson
 * reads from snake_case keys.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ExtensionProgressData(
    val ready: Int,
    @SerializedName("current_play")
    val currentPlay: CurrentPlayData,
    @SerializedName("queue_list")
    val queueList: List<ExtensionQueueData>
):Serializable
