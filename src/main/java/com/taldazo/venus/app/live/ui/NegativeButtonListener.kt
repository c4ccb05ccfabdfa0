/*
 * Dialog button handler that only dismisses the dialog, whatever button was pressed.
 */
package com.taldazo.venus.app.live.ui

import android.content.DialogInterface

class NegativeButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
