/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package com.taldazo.venus.app.message

import android.content.DialogInterface

class NegativeButtonClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }
}
