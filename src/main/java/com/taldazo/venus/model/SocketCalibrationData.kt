/*
 * Gson-mapped calibration payload pairing a Long timestamp with the "report_uuid" key.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class SocketCalibrationData(
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("report_uuid")
    val reportUUID: String,
)
