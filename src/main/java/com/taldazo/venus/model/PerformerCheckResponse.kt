/*
 * Holds the max_limit integer that Gson reads from a performer-check response.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class PerformerCheckResponse(
    @SerializedName("max_limit")
    val maxLimit: Int
)
