/*
 * Holds an audio URL and a show flag read through BooleanTypeAdapter.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter

data class Audio(
    @JsonAdapter(BooleanTypeAdapter::class) val show: Boolean,
    val url: String
)
