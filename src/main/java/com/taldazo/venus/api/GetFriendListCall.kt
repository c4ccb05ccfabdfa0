/*
 * Fetches one page of the friend list through the shared API, starting at the given offset.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.FriendInfo

suspend fun getFriendListCall(offset: Int): CommonResponse<List<FriendInfo>> {
    return DataRepository.famApi.getFriendList(offset)
}
