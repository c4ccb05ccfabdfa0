/*
 * The country_code key parses into a list of lists of CountryCodeData, along with an integer
 * version.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class CountryCodeListData(
    @SerializedName("country_code")
    val countryCode: List<List<CountryCodeData>>,
    val version: Int
)
