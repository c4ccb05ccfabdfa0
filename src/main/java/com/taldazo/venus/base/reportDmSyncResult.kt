/*
 * Suspending wrapper that reports a sync task's state, message and load count through
 * SettingsRepository.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.SettingsRepository

suspend fun reportDmSyncResult(
    taskId: String,
    state: Int,
    msg: String,
    loadNumber: Int
) {
    SettingsRepository.reportMessageSyncing(taskId, state, msg, loadNumber)
}
