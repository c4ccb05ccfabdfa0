/*
 * Holds a place entry whose fields are all nullable; only countryCode is renamed, and primaryText
 * is mutable.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class AutoCompletePlaceData(
    val fullName: String?,
    var primaryText: String?,
    val lat: Double?,
    val lon: Double?,
    val country: String?,
    val region: String?,
    val city: String?,
    @SerializedName("country_code")
    val countryCode: String?
)
