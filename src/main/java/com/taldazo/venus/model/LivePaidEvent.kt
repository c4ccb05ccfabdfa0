/*
 * Carries a live event with its live_id, an enable flag decoded by BooleanTypeAdapter, display
 * text and optional ext_data.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.taldazo.venus.model.event.BaseLiveEvent
import com.taldazo.venus.model.event.LiveRemoveExtData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * The three report fields override BaseLiveEvent's properties as mutable nullable values that stay
 * null unless set.
 */
data class LivePaidEvent(
        @SerializedName("live_id")
        val liveId: String,
        @JsonAdapter(BooleanTypeAdapter::class)
        val enable: Boolean,
        val text: String,
        @SerializedName("ext_data")
        val extData: LiveRemoveExtData?,
        override var report_uuid: String? = null,
        override var issued_tt: Long? = null,
        override var issued_num: Long? = null
) : BaseLiveEvent()
