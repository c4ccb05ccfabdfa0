/*
 * Fetches the call settings through famApi; the request takes no parameters.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CallSettingsV2Data

suspend fun showSettingsCall(): CommonResponse<CallSettingsV2Data> =
    LiveDataRepository.famApi.showSettings()
