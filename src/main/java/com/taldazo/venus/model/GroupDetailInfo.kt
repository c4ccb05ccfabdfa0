/*
 * Describes a group as Gson reads it from JSON, with its members nested as GroupMembers entries.
 * Snake_case keys map to Kotlin names through @SerializedName, and is_member is read through
 * BooleanTypeAdapter instead of Gson's default boolean handling.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * The key group_request_approval fills joinGroupSetting. Gson sets fields without running Kotlin's
 * constructor null checks, so a missing key can leave a non-null property holding null.
 */
data class GroupDetailInfo(
    val id: String,
    val portrait: String,
    @SerializedName("group_name") val groupName: String,
    val announcement: String,
    @SerializedName("owner_user_name") val ownerUserName: String,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("is_member") val isMember: Boolean,
    @SerializedName("group_request_approval") val joinGroupSetting: Int,
    @SerializedName("member_count") val memberCount: Int,
    @SerializedName("group_members") val groupMembers: List<GroupMembers>,
) {
    data class GroupMembers(
        val id: String,
        @SerializedName("nickname") val nickName: String,
        @SerializedName("user_name") val userName: String,
        @SerializedName("portrait") val portrait: String
    )
}
