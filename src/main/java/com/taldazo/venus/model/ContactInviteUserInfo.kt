/*
 * Basic profile of a user; only user_name needs a SerializedName mapping.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class ContactInviteUserInfo(
    val id: String,
    @SerializedName("user_name") val userName: String,
    val nickname: String,
    val portrait: String
)
