/*
 * Gson parses bonus tip data, reading recharged through BooleanTypeAdapter and mapping
 * end_timestamp to endTimestamp, while show stays a raw Int.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class BonusTipsData(
    val icon: String,
    val show: Int,
    val text: String,
    @SerializedName("end_timestamp")
    val endTimestamp: Long,
    @JsonAdapter(BooleanTypeAdapter::class)
    val recharged: Boolean
)
