package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 *
 * {
“start_live_enabled”: 1/0 是否可开启秀场直播
“live_error_msg”: 禁用原因
“start_radio_enabled”: 1/0 是否可开启电台
“radio_error_msg”: 禁用原因,
“live_note”: [“规则1”, “规则2”]
“radio_note”: [“规则1”, “规则2”]
}
 */
data class LiveInitData(
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("start_live_enabled")
    val startLiveEnabled : Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("start_radio_enabled")
    val startRadioEnabled : Boolean,
    @SerializedName("live_error_msg")
    val liveErrorMsg : String,
    @SerializedName("radio_error_msg")
    val radioErrorMsg : String,
    @SerializedName("live_note")
    val liveNote : ArrayList<String>,
    @SerializedName("radio_note")
    val radioNote : ArrayList<String>,
    @SerializedName("live_rules")
    val liveRules : LiveRulesData,
    @SerializedName("radio_rules")
    val radioRules : RadioRulesData
)
