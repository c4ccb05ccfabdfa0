/*
 * Gson-mapped push notification payload; short JSON keys map to longer names, a to deeplink and r
 * to reportData, while tid, badge and deeplink are non-null types.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class PushPayload (
    val txt:String?,
    val title:String?,
    @SerializedName(value = "a") val deeplink:String,
    val img:String?, //big img
    val pimg: String?, //group chat small img
    @SerializedName(value = "r") val reportData:String?,
    val sound:String?,
    val message:String?,
    val badge:Int,
    @SerializedName(value = "recall_message_id") val recallMessageId: String?, //被撤回消息
    @SerializedName(value = "message_id") val messageId: String?,
    val tid:String
){}
