package com.taldazo.venus.db.entity

import java.io.Serializable

/**
 * Serializable, so portrait and all other fields must stay serializable types.
 */
data class FriendsEntity(
    val id: Int = 0, // 主键 ID
    val userId: String, // friends 用户属性
    val ownerId: String, // 用户 ID
    val username: String, // friends 用户属性
    val nickname: String, // friends 用户属性
    var portrait: String? = null,
) : Serializable
