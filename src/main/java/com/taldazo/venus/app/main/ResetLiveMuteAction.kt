/*
 * Callback that clears the dialog's live-mute flag and ignores the time values it receives.
 */
package com.taldazo.venus.app.main

/** Clears the local live-mute flag. */
internal class ResetLiveMuteAction(private val dialog: OtherProfileDialog) : ((Int, String) -> Unit) {
    override fun invoke(totalTime: Int, timeStr: String) {
        dialog.isLiveMute = false
    }
}
