/*
 * Fetches show-settings data from the family API and hands back its response as is.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ShowSettingsData

suspend fun initShowSettingsSafeApiCall(): CommonResponse<ShowSettingsData> {
    return DataRepository.famApi.initShowSettings()
}
