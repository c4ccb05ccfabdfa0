/*
 * Shows the leave prompt only for code 8006; every other code, and msg, is ignored.
 */
package com.taldazo.venus.app.live.ui

internal class LeavePromptOnCode(
    private val activity: PrivateCallActivity
) {
    operator fun invoke(code: Int, msg: String) {
        if (code == 8006) {
            activity.showLeavePrompt()
        }
    }
}
