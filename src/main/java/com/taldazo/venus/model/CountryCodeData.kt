/*
 * Gson country entry; dial_code and cap_ver are mapped by name, and capVer is nullable.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class CountryCodeData(
    val name: String,
    @SerializedName("dial_code")
    val dialCode: String,
    val code: String,
    @SerializedName("cap_ver")
    val capVer: Int?
)
