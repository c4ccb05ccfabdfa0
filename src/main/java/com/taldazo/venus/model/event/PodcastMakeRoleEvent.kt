/*
 * Models a podcast role change applied to a list of users, with an optional uuid and timestamp and
 * with equality written out over all four properties.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.model.PodcastUser
import com.google.gson.annotations.SerializedName

data class PodcastMakeRoleEvent(
        val role: Int,
        @SerializedName("user_infos")
        val userInfos: List<PodcastUser>,
        val uuid: String?,
        val timestamp: Long?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PodcastMakeRoleEvent) return false

        if (role != other.role) return false
        // List equality is element-wise and order-sensitive, so the same users in another order
        // make the events unequal.
        if (userInfos != other.userInfos) return false
        if (uuid != other.uuid) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = role
        result = 31 * result + userInfos.hashCode()
        result = 31 * result + (uuid?.hashCode() ?: 0)
        // A null uuid or timestamp adds 0. With role 1, list hash h and both values null, the
        // result is 961*(31+h).
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        return result
    }
}
