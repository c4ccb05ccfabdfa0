/*
 * Requests call settings from famApi and returns the response as received.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CallSettingsData

suspend fun callSettingsSafeCall(): CommonResponse<CallSettingsData> {
    return LiveDataRepository.famApi.callSettings()
}
