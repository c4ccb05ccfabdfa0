/*
 * Pairs a phone number with the user parsed from invite_user.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class ContactInviteInfoDetail(
    val phone: String,
    @SerializedName("invite_user") val inviteUser: ContactInviteUserInfo
)
