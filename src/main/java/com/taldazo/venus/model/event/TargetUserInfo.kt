/*
 * A compact user profile with a non-null bio that can convert back into an Owner.
 */
package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName
import com.taldazo.venus.model.Owner
import java.io.Serializable

/**
 * A user as live, pin and vote events name them. Serializable, as it travels in intent extras.
 */
data class TargetUserInfo(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("portrait_icon")
    val portraitIc: String?,
    val nickname: String,
    val portrait: String,
    val bio: String,
) : Serializable {
    /**
     * Arguments move into Owner's order, nickname and portrait before portraitIc. An Owner whose
     * bio was null comes back with an empty bio.
     */
    fun toOwner() = Owner(userId, userName, nickname, portrait, portraitIc, bio)
}
