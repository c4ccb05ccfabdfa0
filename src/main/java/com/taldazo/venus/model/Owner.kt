/*
 * Gson decodes a host or creator profile, which can convert into the TargetUserInfo shape that
 * events and intents use.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName
import com.taldazo.venus.model.event.TargetUserInfo
import java.io.Serializable

/**
 * The owner (host) of a live or the creator of a poll.
 */
data class Owner(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_name")
    val userName: String,
    val nickname: String,
    val portrait: String,
    @SerializedName("portrait_icon")
    val portraitIc: String?,
    val bio: String?,
) : Serializable {
    /**
     * Arguments go in TargetUserInfo's positional order, with portraitIc third, and a null bio
     * becomes an empty string.
     */
    fun toTargetUserInfo() = TargetUserInfo(userId, userName, portraitIc, nickname, portrait, bio ?: "")
}
