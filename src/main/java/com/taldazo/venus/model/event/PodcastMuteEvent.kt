/*
 * Models a podcast mute event by an operator on a target user, with equality and hashing written
 * out over the event code, both users and the optional uuid.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.model.PodcastUser
import com.google.gson.annotations.SerializedName

data class PodcastMuteEvent(
    val event: Int,
    @SerializedName("operator_user_info")
    val operatorUserInfo: PodcastUser,
    @SerializedName("target_user_info")
    val targetUserInfo: PodcastUser,
    val uuid: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PodcastMuteEvent) return false

        if (event != other.event) return false
        if (operatorUserInfo != other.operatorUserInfo) return false
        if (targetUserInfo != other.targetUserInfo) return false
        if (uuid != other.uuid) return false

        return true
    }

    /**
     * Follows the same field order as equals, and Int overflow in the 31-multiplications wraps,
     * which still gives a usable hash.
     */
    override fun hashCode(): Int {
        var result = event
        result = 31 * result + operatorUserInfo.hashCode()
        result = 31 * result + targetUserInfo.hashCode()
        result = 31 * result + (uuid?.hashCode() ?: 0)
        return result
    }
}
