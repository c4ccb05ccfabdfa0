/*
 * A live event that carries extension progress for one live, plus a diamond count and the report
 * fields it overrides from BaseLiveEvent.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.BaseLiveEvent
import com.google.gson.annotations.SerializedName

data class ExtensionProgressEvent(
    val ready: Int,
    @SerializedName("live_id")
    val liveId: String,
    @SerializedName("current_play")
    val currentPlay: CurrentPlayData,
    @SerializedName("queue_list")
    val queueList: List<ExtensionQueueData>,
    val diamonds: Long,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent() {

    /**
     * Keeps only ready, currentPlay and queueList, dropping liveId, diamonds and the report
     * fields.
     */
    fun toExtensionProgressData(): ExtensionProgressData {
        return ExtensionProgressData(
            ready,
            currentPlay,
            queueList
        )
    }

}
