package com.taldazo.venus.api

/**
 * Makes the same request as unfollowRequest; nothing here refreshes a list.
 */
suspend inline fun unfollowListedUserRequest(userId: String): CommonResponse<Any> =
DataRepository.famApi.unfollow(userId)
