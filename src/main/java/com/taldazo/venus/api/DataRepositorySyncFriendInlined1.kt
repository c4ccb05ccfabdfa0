package com.taldazo.venus.api

/**
 * A null syncKey is forwarded as null, not replaced by a default.
 */
suspend inline fun dataRepositorySyncFriendInlined1(syncKey: Long?): CommonResponse<Any> =
DataRepository.famApi.syncFriend(syncKey)
