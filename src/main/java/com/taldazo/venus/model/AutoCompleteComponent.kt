/*
 * Holds a component name, a nullable "short_name" value and a list of type strings.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class AutoCompleteComponent(
    val name: String,
    @SerializedName("short_name")
    val shortName: String?,
    val types: List<String>
)
