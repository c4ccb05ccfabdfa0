/*
 * Gson model of a toy's state: integer connection, Bluetooth and device statuses, optional
 * selected modes, and the toy under key toy.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class AllaniaToyStateData(
    @SerializedName("isConnected")
    var isConnected: Int,
    @SerializedName("bluetooth_status")
    var bluetoothStatus: Int,
    @SerializedName("deviceStatus")
    var deviceStatus: Int,
    @SerializedName("selected_mode")
    var selectedMode: List<Int>?,
    var toy: AllaniaToyData
)
