/*
 * Holds a member profile, with Gson mapping user_id and user_name onto userId and username.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class InterestedMemberData(
    @SerializedName("user_id") val userId: String,
    @SerializedName("user_name") val username: String,
    val nickname: String,
    val portrait: String,
    val bio: String
)
