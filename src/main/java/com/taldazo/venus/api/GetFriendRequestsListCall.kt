/*
 * Fetches one page of pending friend requests through the shared API, starting at the given
 * offset.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.FriendInfo

suspend fun getFriendRequestsListCall(offset: Int): CommonResponse<List<FriendInfo>> {
    return DataRepository.famApi.getFriendRequestsList(offset)
}
