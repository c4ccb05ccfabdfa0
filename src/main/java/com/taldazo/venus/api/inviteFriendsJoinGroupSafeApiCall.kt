/*
 * Requests that the target users be invited to join the group with this id, returning the untyped
 * response.
 */
package com.taldazo.venus.api

suspend fun inviteFriendsJoinGroupSafeApiCall(
    id: String,
    targetUserIds: String
): CommonResponse<Any> {
    return DataRepository.famApi.inviteFriendsJoinGroup(id, targetUserIds)
}
