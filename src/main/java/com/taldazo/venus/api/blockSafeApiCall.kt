/*
 * Calls famApi.block for userId and returns the resulting UserData response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.UserData

internal suspend fun blockSafeApiCall(
    userId: String
): CommonResponse<UserData> {
    return DataRepository.famApi.block(userId)
}
