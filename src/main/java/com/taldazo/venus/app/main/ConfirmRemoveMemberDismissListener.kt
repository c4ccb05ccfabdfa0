package com.taldazo.venus.app.main

import android.content.DialogInterface

/** Dismisses the dialog when the negative button is tapped. */
class ConfirmRemoveMemberDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Ignores which button fired; any click routed here closes the dialog.
        dialog.dismiss()
    }
}
