/*
 * Unblocks a user by id through famApi, returning a UserData response.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.UserData

suspend inline fun unblockRequest(userId: String): CommonResponse<UserData> =
DataRepository.famApi.unblock(userId)
