/*
 * Invitation group details parsed by Gson; owner and members_count may be missing, and
 * Serializable lets the object be passed whole.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InviteGroupInfoData(
    @SerializedName("owner")
    val userInfo: UserBaseData?,
    val id: String,
    @SerializedName("group_name")
    val groupName: String,
    val announcement: String,
    val portrait: String,
    @SerializedName("members_count")
    val membersCount: Int?
): Serializable
