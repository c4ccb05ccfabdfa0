/*
 * Requests the file at the given URL through famApi.downloadFile.
 */
package com.taldazo.venus.api

internal suspend fun downloadFileCall(url: String) =
    SettingsRepository.famApi.downloadFile(url)
