/*
 * Returns a listener that shows the leave prompt only for code 8006 and ignores the message.
 */
package com.taldazo.venus.app.live.ui.call

fun PrivateCallV2Activity.leavePromptListener(): (Int, String) -> kotlin.Unit = { code, _ ->
    if (code == 8006) {
        showLeavePrompt()
    }
}
