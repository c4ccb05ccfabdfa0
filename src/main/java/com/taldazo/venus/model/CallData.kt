/*
 * Gson-mapped call payload that pairs the owner and viewer profiles with token details, a role
 * code and a diamond amount.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.LiveUserInfo
import com.google.gson.annotations.SerializedName

data class CallData(
    @SerializedName("call_id") val callId: String,
    @SerializedName("owner_info") val ownerInfo: LiveUserInfo,
    @SerializedName("viewer_info") val viewerInfo: LiveUserInfo,
    @SerializedName("token_info") val tokenInfo: CallTokenInfo,
    val role: Int,
    val diamonds: Long,
)
