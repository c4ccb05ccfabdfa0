/*
 * Starts message syncing through famApi.startMessageSync, which takes no arguments.
 */
package com.taldazo.venus.api

internal suspend fun startMessageSyncingCall() =
    SettingsRepository.famApi.startMessageSync()
