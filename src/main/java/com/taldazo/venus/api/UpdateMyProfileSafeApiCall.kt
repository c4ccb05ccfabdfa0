/*
 * Sends a profile parameter map to the remote update call, returning user data.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.UserData

internal suspend fun updateMyProfileSafeApiCall(params: Map<String, String>): CommonResponse<UserData> {
    return DataRepository.famApi.updateMyProfile(params)
}
