package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class GroupRequest(
    val id: String,
    @SerializedName("fuzzy_user_id") val fuzzyUserId: String,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("user_name") val userName: String,
    val nickname: String,
    val portrait: String,
    val state: String,
    @SerializedName("portrait_icon") val portraitIc: String?
) {
    /**
     * Click state of this request card in the UI. It is not a constructor property,
     * so it stays out of equals, hashCode, toString and copy.
     * */
    var requestClickState: Int? = null
}
