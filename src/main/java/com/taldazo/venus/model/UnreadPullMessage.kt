/*
 * Gson model for a pull entry that maps the snake_case keys pull_uuid and report_uuid onto
 * camelCase properties.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class UnreadPullMessage(val state :Int,
                             @SerializedName("pull_uuid")
                             val pullUuid:String,
                             @SerializedName("report_uuid")
                             val reportUUID:String)
