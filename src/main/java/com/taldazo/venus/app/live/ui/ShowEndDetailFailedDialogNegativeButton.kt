/*
 * Dialog click listener that only dismisses the dialog, whatever button index it receives.
 */
package com.taldazo.venus.app.live.ui

import android.content.DialogInterface

class ShowEndDetailFailedDialogNegativeButton : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
