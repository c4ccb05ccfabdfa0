/*
 * Passes the add-friend arguments unchanged to famApi.addFriend and returns its response.
 */
package com.taldazo.venus.api

internal suspend fun addFriendSafeApiCall(
    userId: String,
    remark: String,
    addType: Int,
    conId: String
): CommonResponse<Any> {
    return DataRepository.famApi.addFriend(userId, remark, addType, conId)
}
