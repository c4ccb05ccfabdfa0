/*
 * Passes each error message string straight to its LiveFragment's startLiveError.
 */
package com.taldazo.venus.app.live.ui

private class StartLiveErrorFunction(
    private val fragment: LiveFragment
) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.startLiveError(message)
    }
}
