package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * The user who took back a reaction.
 */
data class EmojiRemoveUserInfo(
    @SerializedName("user_id") val userId: String,
)
