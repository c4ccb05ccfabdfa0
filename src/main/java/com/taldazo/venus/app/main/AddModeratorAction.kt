package com.taldazo.venus.app.main

/** Adds a moderator to the current group via the ViewModel. */
internal class AddModeratorAction(
    private val dialog: OtherProfileDialog,
    private val con: String,
    private val userId: String,
) : (() -> Unit) {

    override fun invoke() {
        // MakeModeratorAction and this spinner toggle are handed to the ViewModel as callbacks.
        dialog.viewModel.addGroupModerator(
            con,
            userId,
            MakeModeratorAction(dialog, userId),
            ShowProfileMore11LoadingVisibility(dialog),
        )
    }
}
