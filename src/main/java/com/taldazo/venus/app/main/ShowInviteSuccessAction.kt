package com.taldazo.venus.app.main

import android.view.View
import android.widget.Button
import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast

/** Shows a success toast and hides the re-invite button. */
internal class ShowInviteSuccessAction(private val dialog: OtherProfileDialog) : (() -> Unit) {
    override fun invoke() {
        commonToast(dialog, R.string.fb_success)
        // If the layout has no re-invite button, only the toast is shown.
        dialog.findViewById<Button>(R.id.btnReInvite)?.visibility = View.GONE
    }
}
