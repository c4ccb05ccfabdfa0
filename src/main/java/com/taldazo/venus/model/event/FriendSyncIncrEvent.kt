/*
 * Carries the friend changes made between preSyncKey and syncKey as added and removed lists. Both
 * getters turn their list into FriendsEntity rows that share the caller's userId, and return null,
 * not an empty list, when that list is absent.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.db.entity.FriendsEntity
import com.taldazo.venus.model.UserBaseData
import com.google.gson.annotations.SerializedName

/**
 * 好友信息增量
 *
 */
data class FriendSyncIncrEvent(
    @SerializedName("pre_sync_key") val preSyncKey: Long,//上次更新时间戳
    @SerializedName("sync_key") val syncKey: Long,//本次更新时间戳
    @SerializedName("friend_count") val friendCount: Int,//好友人数
    val add: List<UserBaseData>?,//新增
    val remove: List<UserBaseData>?//删除
) {
    /**
     * ownerId takes each added entry's userID, so only the passed userId is the same in every row.
     */
    fun getAddFriendsEntityList(userId: String): List<FriendsEntity>? {
        return add?.map {
            return@map FriendsEntity(
                userId = userId,
                ownerId = it.userID,
                username = it.userName,
                nickname = it.niceName,
                portrait = it.portrait
            )
        }
    }

    /**
     * Mirrors getAddFriendsEntityList field for field, but over the remove list.
     */
    fun getRemoveFriendsEntityList(userId: String): List<FriendsEntity>? {
        return remove?.map {
            return@map FriendsEntity(
                userId = userId,
                ownerId = it.userID,
                username = it.userName,
                nickname = it.niceName,
                portrait = it.portrait
            )
        }
    }
}
