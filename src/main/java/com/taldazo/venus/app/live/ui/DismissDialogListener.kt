/*
 * Dialog button listener that closes the dialog, whichever button was pressed.
 */
package com.taldazo.venus.app.live.ui

import android.content.DialogInterface

internal class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
