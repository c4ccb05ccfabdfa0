/*
 * Starts or cancels the extension heartbeat job, depending on the given switch.
 */
package com.taldazo.venus.app.live.ui

internal class LiveSettingUpdateTask(
    private val extSwitch: Boolean,
    private val fragment: LiveFragment
) :
    () -> Unit {
    override fun invoke() {
        if (extSwitch) {
            fragment.startExtensionHeartBeatJob()
        } else {
            // When no job exists, the null-safe call does nothing.
            fragment.extensionHeartBeatJob?.cancel()
        }
    }
}
