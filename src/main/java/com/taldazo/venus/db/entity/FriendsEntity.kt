package com.taldazo.venus.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * With autoGenerate, an id left at 0 counts as unset, so Room assigns a new key on insert.
 */
@Entity(tableName = "friends")
data class FriendsEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int = 0, // 主键 ID
    @ColumnInfo(name = "user_id") val userId: String, // 用户 ID
    @ColumnInfo(name = "owner_id", defaultValue = "\"\"") val ownerId: String, // friends 用户属性
    @ColumnInfo(name = "user_name") val username: String, // friends 用户属性
    @ColumnInfo(name = "name") val nickname: String, // friends 用户属性
    @ColumnInfo(name = "portrait") var portrait: String? = null,
    @ColumnInfo(name = "game_letter") var gameLetter: String? = null,
) : Serializable
