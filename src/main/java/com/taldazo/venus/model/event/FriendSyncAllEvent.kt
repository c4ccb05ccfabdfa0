package com.taldazo.venus.model.event

import com.taldazo.venus.db.entity.FriendsEntity
import com.taldazo.venus.model.UserBaseData
import com.google.gson.annotations.SerializedName

/**
 * 全部好友信息
 *
 */
data class FriendSyncAllEvent(
    @SerializedName("sync_key") val syncKey: Long,//本次更新时间戳
    @SerializedName("friend_count") val friendCount: Int,//好友数量
    val data: List<UserBaseData>?
) {
    /**
     * Returns null, not an empty list, when data is absent. Every entity gets the passed userId;
     * ownerId comes from each entry's userID.
     */
    fun getFriendsEntityList(userId: String): List<FriendsEntity>? {
        return data?.map {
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
