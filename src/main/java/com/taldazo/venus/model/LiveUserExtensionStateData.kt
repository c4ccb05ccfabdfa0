/*
 * Carries an extension switch flag, read through BooleanTypeAdapter, and an optional list of
 * per-extension status entries parsed by Gson.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * extensionStatusList is nullable, so callers must handle a missing extension_status key.
 */
data class LiveUserExtensionStateData(
    @SerializedName("extension_switch")
    @JsonAdapter(value = BooleanTypeAdapter::class)
    val extensionSwitch: Boolean,
    @SerializedName("extension_status")
    val extensionStatusList: List<ExtensionStatusData>?
)
