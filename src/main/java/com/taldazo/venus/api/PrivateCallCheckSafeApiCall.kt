/*
 * Suspends on famApi's private call check for the target user and source, and returns the
 * CallSettingsDataV2 wrapper unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CallSettingsDataV2

suspend fun privateCallCheckSafeApiCall(targetUserId: String, source: String): CommonResponse<CallSettingsDataV2> {
    return LiveDataRepository.famApi.privateCallCheck(targetUserId, source)
}
