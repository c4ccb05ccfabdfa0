package com.taldazo.venus.api

/**
 * Makes the same request as dataRepositoryUnfollowInlined1; nothing here refreshes a list.
 */
suspend inline fun dataRepositoryUnfollowAndRefreshListInlined1(userId: String): CommonResponse<Any> =
DataRepository.famApi.unfollow(userId)
