/*
 * Starts a make-group-admin request on the dialog's view model when invoked, passing con, userId
 * and two callbacks tied to the dialog.
 */
package com.taldazo.venus.app.main

internal class MakeGroupAdminAction(
    private val dialog: OtherProfileDialog,
    private val con: String,
    private val userId: String
) : () -> Unit {
    override fun invoke() =
        dialog.viewModel.makeGroupAdmin(
            con,
            userId,
            MakeAdminAction(dialog, userId),
            ProfileMoreLoadingToggle(dialog)
        )
}
