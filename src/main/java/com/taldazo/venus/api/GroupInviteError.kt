/*
 * Gson model of a group-invite error: the common error body and, under ext_data, the conversation
 * id, group name and owner id; both parts may be null.
 */
package com.taldazo.venus.api

import com.google.gson.annotations.SerializedName

data class GroupInviteError(
    val error: CommonError.CommonErrorBody?,
    @SerializedName("ext_data")
    val extData: GroupInviteExtData?,
) {
    data class GroupInviteExtData(
        @SerializedName("conversation_id")
        val conversationId: String,
        @SerializedName("group_name")
        val groupName: String,
        @SerializedName("owner_user_id")
        val ownerId: String,
    )
}
