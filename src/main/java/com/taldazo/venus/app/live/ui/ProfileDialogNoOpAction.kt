package com.taldazo.venus.app.live.ui

// Callback for the profile dialog that does nothing when invoked.
internal object ProfileDialogNoOpAction : () -> Unit {
    /**
     * No side effects, so repeated or unexpected calls change nothing.
     */
    override fun invoke() = Unit
}
