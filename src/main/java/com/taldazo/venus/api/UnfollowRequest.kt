/*
 * Unfollows a user by id through the shared famApi client.
 */
package com.taldazo.venus.api

suspend inline fun unfollowRequest(userId: String): CommonResponse<Any> =
DataRepository.famApi.unfollow(userId)
