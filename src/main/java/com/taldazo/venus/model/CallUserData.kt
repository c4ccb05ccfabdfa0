/*
 * Describes the user attached to a call message; Gson maps the snake_case keys, and level is -1
 * when constructed without one.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class CallUserData(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_name")
    val username: String,
    @SerializedName("nickname")
    val nickname: String,
    val portrait: String,
    val bio: String,
    @SerializedName("portrait_icon")
    val portraitIc: String,
    val level: Int = -1
)
