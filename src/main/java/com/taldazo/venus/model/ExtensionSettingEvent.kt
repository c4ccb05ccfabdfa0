/*
 * A live event that reports whether the extension is switched on and whether a package update is
 * flagged for the given live.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.taldazo.venus.model.event.BaseLiveEvent
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class ExtensionSettingEvent(
    @SerializedName("live_id")
    val liveId: String,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("extension_switch")
    val extensionSwitch: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("package_update")
    val packageUpdate: Boolean,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent()
