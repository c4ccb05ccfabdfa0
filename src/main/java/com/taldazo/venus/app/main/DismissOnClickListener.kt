/*
 * Dismisses the dialog on a click from any button, whichever button was pressed.
 */
package com.taldazo.venus.app.main

import android.content.DialogInterface

class DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
