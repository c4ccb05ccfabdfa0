/*
 * Gson-mapped sign-out payload; reportUUID is read from the JSON key "report_uuid".
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class SignOutData(
    val type: Int,
    val content: String,
    @SerializedName("report_uuid")
    val reportUUID: String,
)
