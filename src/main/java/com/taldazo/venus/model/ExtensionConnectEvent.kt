/*
 * Describes a live-room extension connection event that Gson maps from JSON, and it carries the
 * report fields inherited from BaseLiveEvent.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.taldazo.venus.model.event.BaseLiveEvent
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class ExtensionConnectEvent(
    @SerializedName("live_id")
    val liveId: String,
    @JsonAdapter(BooleanTypeAdapter::class)
    val status: Boolean,
    @SerializedName("live_user_extension_state")
    val liveUserExtensionState: Map<String, LiveUserExtensionStateData>?,
    override var report_uuid: String?= null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null,
): BaseLiveEvent()
