/*
 * Passes the code and mode unchanged to SettingsRepository.famApi.submitAlterationCode and returns
 * its response as is.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.BindingVerifyToken

internal suspend fun submitAlterationCodeSafeApiCall(code: String, mode: Int): CommonResponse<BindingVerifyToken> {
    return SettingsRepository.famApi.submitAlterationCode(code, mode)
}
