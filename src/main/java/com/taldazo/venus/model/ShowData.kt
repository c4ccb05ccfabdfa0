/*
 * Gson model that ties a show_id to owner and viewer LiveUserInfo, a CallTokenInfo, an integer
 * role and a diamonds count.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.LiveUserInfo
import com.google.gson.annotations.SerializedName

/**
 * diamonds is a Long, so values beyond the Int range survive parsing.
 */
data class ShowData(
    @SerializedName("show_id")
    val showId: String,
    @SerializedName("owner_info")
    val ownerInfo: LiveUserInfo,
    @SerializedName("viewer_info")
    val viewerInfo: LiveUserInfo,
    @SerializedName("token_info")
    val tokenInfo: CallTokenInfo,
    val role: Int,
    val diamonds: Long
)
