/*
 * Paging metadata for a list response; Gson fills hasNext, nextOffset and total from the
 * snake_case keys has_next, next_offset and total_count.
 */
package com.taldazo.venus.api

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("has_next")
    val hasNext: Boolean = true,

    @SerializedName("next_offset")
    val nextOffset: Int = 0,

    val limit: Int = 20,
    val offset: Int = 0,

    @SerializedName("total_count")
    val total: Long = 0
)
