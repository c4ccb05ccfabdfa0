/*
 * Requests a friend sync from famApi; the sync key may be null.
 */
package com.taldazo.venus.api

suspend inline fun syncFriendRequest(syncKey: Long?): CommonResponse<Any> =
DataRepository.famApi.syncFriend(syncKey)
