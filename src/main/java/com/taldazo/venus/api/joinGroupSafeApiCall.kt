/*
 * Joins the group with this id, passing the sharing user's id, and returns the join result.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GroupJoinResult

suspend fun joinGroupSafeApiCall(id: String, shareUserId: String): CommonResponse<GroupJoinResult> {
    return DataRepository.famApi.joinGroup(id, shareUserId)
}
