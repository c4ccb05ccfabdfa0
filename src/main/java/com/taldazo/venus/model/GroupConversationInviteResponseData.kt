/*
 * Holds a group-invite response parsed by Gson: the inviting user, the group, and an optional
 * link, message and expiry timestamp.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GroupConversationInviteResponseData(
    @SerializedName("invite_user_info") val inviteUserInfo: UserBaseData,
    @SerializedName("invite_group_info") val inviteGroupInfo: InviteGroupInfoData,
    @SerializedName("invite_link") val inviteLink: String?,
    @SerializedName("invite_message") val inviteMessage: String?,
    @SerializedName("expire_timestamp") val expireTimestamp: Int?
) : Serializable
