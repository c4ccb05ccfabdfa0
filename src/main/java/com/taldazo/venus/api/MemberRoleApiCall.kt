/*
 * Fetches a user's Role within a room from famApi.memberRole.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.Role

suspend fun memberRoleApiCall(roomId: String, userId: String): CommonResponse<Role> {
    return DataRepository.famApi.memberRole(roomId, userId)
}
