package com.taldazo.venus.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 聊天的用户信息
 */
@Entity(tableName = "messages_users")
data class MessageUserEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int = 0,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "name") var name: String,
    @ColumnInfo(name = "portrait") var portrait: String,
    @ColumnInfo(name = "user_name", defaultValue = "\"\"") var username: String,
    @ColumnInfo(name = "bio") var bio: String? = null,
    @ColumnInfo(name = "website_list") var websiteListJson: String? = null,
    @ColumnInfo(name = "relationship", defaultValue = "0") var relationship: Int = 1, // 0：Follower 1: Following 2: Mutual followers
    @ColumnInfo(name = "portrait_icon", defaultValue = "null") var portraitIc: String? = null,
    @ColumnInfo(name = "show_vip_badge", defaultValue = "0") var showVipBadge: Int = 0,
    @ColumnInfo(name = "show_exclusive_profile", defaultValue = "0") var showExclusiveProfile: Int = 0
)
