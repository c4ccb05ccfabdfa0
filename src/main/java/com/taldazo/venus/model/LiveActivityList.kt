/*
 * Wraps activity_list, which stays null when the JSON lacks it, so callers must check it.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class LiveActivityList(
    @SerializedName("activity_list")
    val activityList: List<LiveActivityData>?
)
