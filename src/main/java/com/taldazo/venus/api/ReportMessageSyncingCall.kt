/*
 * Sends a task id, state, optional reason and optional count to famApi.reportMessageSync.
 */
package com.taldazo.venus.api

internal suspend fun reportMessageSyncingCall(
    taskId: String, state: Int, reason: String?, count: Int?
) = SettingsRepository.famApi.reportMessageSync(taskId, state, reason, count)
