/*
 * One invitable person read from JSON by Gson; only portraitIc is declared nullable.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class InvitePeopleListData(
    val id: String,
    @SerializedName("user_name")
    val userName: String,
    val nickname: String,
    val portrait: String,
    @SerializedName("portrait_icon")
    val portraitIc: String?
)
