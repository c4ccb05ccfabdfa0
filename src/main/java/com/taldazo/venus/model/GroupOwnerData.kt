/*
 * Holds a profile of id, names, portrait and bio, Serializable; only the portrait icon may be
 * null.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GroupOwnerData(
    @SerializedName("user_id") val id: String,
    @SerializedName("user_name") val username: String,
    val nickname: String,
    val portrait: String,
    val bio: String,
    @SerializedName("portrait_icon") val portraitIc: String?,
) : Serializable
