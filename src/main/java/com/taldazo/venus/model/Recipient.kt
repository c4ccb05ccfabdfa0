/*
 * A recipient's profile, in which the portrait may be null and the chat state and relationship are
 * integer codes.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class Recipient(
    val id: String,
    val nickname: String,
    @SerializedName("user_name") val username: String,
    val portrait: String?,
    @SerializedName("chat_state") val chatState: Int,
    val relationship: Int
)
