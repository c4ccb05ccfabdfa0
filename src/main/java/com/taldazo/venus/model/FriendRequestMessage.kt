/*
 * Gson payload holding the new_friend_request_count value and a report_uuid string.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class FriendRequestMessage(
    @SerializedName("new_friend_request_count") val friendRequestCount: Int,
    @SerializedName("report_uuid") val reportUUID: String,

)
