/*
 * Returns a listener that shows the remove prompt with the given message, then cancels and clears
 * the call-loading job.
 */
package com.taldazo.venus.app.live.ui.call

fun PrivateCallV2Activity.removePromptListener(): (Int, String) -> kotlin.Unit = { _, msg ->
    showRemovePrompt(msg)
    callLoadingJob?.cancel()
    callLoadingJob = null
}
