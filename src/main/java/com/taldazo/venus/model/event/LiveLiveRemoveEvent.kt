/*
 * Holds a live removal event whose constructor parameters Gson maps from snake_case JSON keys, and
 * fills in the three report fields it overrides from BaseLiveEvent.
 */
package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

/**
 * The two user id lists and extData are nullable, and the report fields default to null.
 */
data class LiveLiveRemoveEvent(
    @SerializedName("live_id")
    val liveId: String,
    @SerializedName("remove_type")
    val removeType: Int,
    @SerializedName("ignore_user_ids")
    val ignoreUserIds: List<String>?,
    @SerializedName("target_user_ids")
    val targetUserIds: List<String>?,
    @SerializedName("ext_data")
    val extData: LiveRemoveExtData?,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
