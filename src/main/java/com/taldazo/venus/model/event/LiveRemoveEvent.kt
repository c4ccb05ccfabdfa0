/*
 * Holds a live-stream removal event, read from JSON, naming the target user ids and an integer
 * remove type.
 */
package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

data class LiveRemoveEvent(
    @SerializedName("target_user_ids")
    val targetUserIds: List<String>?,
    @SerializedName("remove_type")
    val removeType: Int,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
