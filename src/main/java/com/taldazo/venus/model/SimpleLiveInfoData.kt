/*
 * Gson-mapped live info; the "live_enabled" value is converted to liveEnabled through
 * BooleanTypeAdapter instead of Gson's default boolean handling.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class SimpleLiveInfoData(
    val id: String,
    val name: String,
    val title: String,
    val desc: String,
    val state: Int,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("live_enabled")
    val liveEnabled: Boolean,
)
