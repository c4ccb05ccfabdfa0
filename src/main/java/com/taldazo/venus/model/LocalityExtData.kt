/*
 * Holds nullable poi_name and total_view_counts values from JSON; only poiName can be reassigned.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class LocalityExtData(
    @SerializedName("poi_name")
    var poiName: String?,
    @SerializedName("total_view_counts")
    val viewCount: Long?
)
