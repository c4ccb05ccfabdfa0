/*
 * Holds a user entry that Gson parses from snake_case keys, with its flags read through
 * BooleanTypeAdapter, and converts it into a GroupMember for member handling.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * The defaults, false for online and -1 for level, apply only when this class is built in Kotlin
 * code without those arguments.
 */
data class EmojiUserInfo(
    @SerializedName(value = "user_id")
    val userId: String,
    @SerializedName(value = "user_name")
    val username: String,
    val nickname: String,
    val portrait: String,
    @SerializedName(value = "role")
    var role: Int,
    @SerializedName(value = "portrait_icon")
    val portraitIc: String?,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName(value = "online")
    var online: Boolean? = false,
    var level: Int = -1,
    @SerializedName(value = "is_performer")
    @JsonAdapter(BooleanTypeAdapter::class)
    var isPerformer: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName(value = "show_vip_badge")
    val showVipBadge: Boolean

) {
    /**
     * Copies each field one to one into GroupMember, with role passed as userRole; role, online,
     * level and isPerformer are var, so the copy takes their current values.
     */
    fun toGroupMember():GroupMember{
        return GroupMember(
            userId = this.userId,
            username = this.username,
            nickname = this.nickname,
            portrait = this.portrait,
            userRole = this.role,
            portraitIc = this.portraitIc,
            online = this.online,
            level = this.level,
            isPerformer = this.isPerformer,
            showVipBadge = this.showVipBadge
        )
    }
}
