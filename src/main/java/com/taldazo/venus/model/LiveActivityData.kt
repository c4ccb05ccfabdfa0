/*
 * One live activity entry: display name, icon and a deeplink target.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class LiveActivityData(
    @SerializedName("activity_name")
    val activityName: String,
    val icon: String,
    val deeplink: String
)
