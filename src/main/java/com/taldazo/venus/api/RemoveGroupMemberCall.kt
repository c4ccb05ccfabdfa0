/*
 * Passes group and user ids to famApi.removeGroupMember, returning the response unchanged.
 */
package com.taldazo.venus.api

suspend fun removeGroupMemberCall(id: String, userId: String): CommonResponse<Any> {
    return DataRepository.famApi.removeGroupMember(id, userId)
}
