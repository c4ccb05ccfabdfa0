/*
 * Asks the server to remove a friend by user id, returning its response.
 */
package com.taldazo.venus.api

internal suspend fun removeFriendSafeApiCall(userId: String) : CommonResponse<Any> {
    return DataRepository.famApi.removeFriend(
        userId = userId
    )
}
