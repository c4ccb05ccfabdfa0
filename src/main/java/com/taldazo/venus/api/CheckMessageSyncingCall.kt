/*
 * Passes a task id to famApi.messageSyncCheck and returns its result.
 */
package com.taldazo.venus.api

internal suspend fun checkMessageSyncingCall(taskId: String) =
    SettingsRepository.famApi.messageSyncCheck(taskId)
