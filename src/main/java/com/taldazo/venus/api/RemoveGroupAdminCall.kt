/*
 * Forwards conversation and user ids to famApi.removeAdmin, returning its response unchanged.
 */
package com.taldazo.venus.api

suspend fun removeGroupAdminCall(conId: String, userId: String): CommonResponse<Any> {
    return DataRepository.famApi.removeAdmin(conId, userId)
}
