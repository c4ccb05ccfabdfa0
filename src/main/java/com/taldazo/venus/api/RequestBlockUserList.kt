/*
 * Fetches the blocked-user list, passing syncKey through to famApi unchanged.
 */
package com.taldazo.venus.api

suspend fun requestBlockUserList(
    syncKey: String
) = DataRepository.famApi.requestBlockUserList(syncKey)
