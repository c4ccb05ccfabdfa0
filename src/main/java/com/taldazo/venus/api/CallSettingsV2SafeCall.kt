/*
 * Requests V2 call settings from famApi, returning the response without changes.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CallSettingsDataV2

suspend fun callSettingsV2SafeCall(): CommonResponse<CallSettingsDataV2> {
    return LiveDataRepository.famApi.callSettingsV2()
}
