/*
 * Asks famApi.makeAdmin to make userId an admin of conversation conId.
 */
package com.taldazo.venus.api

suspend fun makeGroupAdminApiCall(conId: String, userId: String): CommonResponse<Any> {
    return DataRepository.famApi.makeAdmin(conId, userId)
}
