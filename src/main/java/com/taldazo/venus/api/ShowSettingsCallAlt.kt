/*
 * Makes the same famApi.showSettings() request as showSettingsCall, with the same return type.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CallSettingsV2Data

suspend fun showSettingsCallAlt(): CommonResponse<CallSettingsV2Data> =
    LiveDataRepository.famApi.showSettings()
