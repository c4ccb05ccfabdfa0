/*
 * A Gson-mapped, Serializable record with an Int send flag, content text, an Int switch-visibility
 * value and an end timestamp as Long.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DisableSendInfo(
    @SerializedName(value = "disable_send")
    val disableSend: Int,
    val content: String,
    @SerializedName(value = "show_switch")
    val showSwitch: Int,
    @SerializedName(value = "end_timestamp")
    val endTimestamp: Long,
) : Serializable
