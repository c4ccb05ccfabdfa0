package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * Socket event switch_signout: the account userId was signed in elsewhere and is logged out here.
 */
data class SwitchSignOutEvent(
    @SerializedName("user_id")
    val userId: String,
)
