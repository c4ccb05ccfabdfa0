package com.taldazo.venus.model.event

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * The full-screen animation (img, an SVGA file) a gift plays when show is set.
 */
data class SpecialEffect(
    @JsonAdapter(BooleanTypeAdapter::class) val show: Boolean,
    val img: String,
)
