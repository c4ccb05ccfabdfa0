/*
 * Shows msg in the remove prompt, then cancels and nulls the activity's call loading job.
 */
package com.taldazo.venus.app.live.ui

internal class RemovePromptAndCancelJob(
    private val activity: PrivateCallActivity
) {
    operator fun invoke(code: Int, msg: String) {
        activity.showRemovePrompt(msg)
        activity.callLoadingJob?.cancel()
        activity.callLoadingJob = null
    }
}
