/*
 * Parses a toy's connection state, name, identifier and type from camelCase JSON keys.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class ExtensionStatusData(
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("isConnected")
    val isConnected: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("toyType")
    val toyType: String
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var startPlayAnim = false
}
