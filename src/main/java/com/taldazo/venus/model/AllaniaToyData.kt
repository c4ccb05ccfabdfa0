/*
 * Holds one toy's name, identifier, type, version, connection and battery state, and its mode
 * lists as a mutable record.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads selectedMode from the selected_mode JSON key and every other field from its own name.
 */
data class AllaniaToyData(
    val name: String,
    val identifier: String,
    var toyType: String,
    var version: String,
    val macAddress: String?,
    var isConnected: Boolean,
    var rssi: Int,
    var battery: Int,
    var isFound: Boolean = true,
    var modes: List<Int>?,
    @SerializedName("selected_mode") var selectedMode: List<Int>?,
)
