/*
 * Wraps a single result flag, decoded from JSON by BooleanTypeAdapter.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter

data class LivePaidCheckJoin(
    @JsonAdapter(BooleanTypeAdapter::class)
    val result: Boolean
)
