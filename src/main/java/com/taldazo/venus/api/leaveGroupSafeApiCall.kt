/*
 * Requests leaving the group with the given id and returns the untyped response.
 */
package com.taldazo.venus.api

suspend fun leaveGroupSafeApiCall(id: String): CommonResponse<Any> {
    return DataRepository.famApi.leaveGroup(id)
}
