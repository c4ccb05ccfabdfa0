/*
 * Gson model of a task: ID, name, integer interval and retry count, mapped from snake_case JSON
 * keys.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class MessageSyncingStartData(
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("task_name")
    val taskName: String,
    @SerializedName("task_interval")
    val taskInterval: Int,
    @SerializedName("task_retries")
    val taskRetries: Int
)
