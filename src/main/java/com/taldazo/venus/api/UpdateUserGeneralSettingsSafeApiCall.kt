/*
 * Sends the content filter setting to the remote general settings update.
 */
package com.taldazo.venus.api

internal suspend fun updateUserGeneralSettingsSafeApiCall(filterNsfwContent: Int): CommonResponse<Any> {
    return DataRepository.famApi.updateUserGeneralSettings(filterNsfwContent)
}
