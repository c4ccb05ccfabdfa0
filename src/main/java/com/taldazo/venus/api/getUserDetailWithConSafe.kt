/*
 * Looks up user detail by userId, passing the caller's nullable conId and isFriendRequest through.
 */
package com.taldazo.venus.api

suspend fun getUserDetailWithConSafe(
    userId: String, conId: String?, isFriendRequest: Int
) = DataRepository.famApi.getUserDetail(userId, null, conId, isFriendRequest)
