package com.taldazo.venus.db.entity

/**
 * 聊天的用户信息
 */
data class MessageUserEntity(
    val id: Int = 0,
    val userId: String,
    var name: String,
    var portrait: String,
    var username: String,
    var bio: String? = null,
    var websiteListJson: String? = null,
    var relationship: Int = 1, // 0：Follower 1: Following 2: Mutual followers
    var portraitIc: String? = null,
    var showVipBadge: Int = 0,
    var showExclusiveProfile: Int = 0
)
