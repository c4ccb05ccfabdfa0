package com.taldazo.venus.app.main

import android.content.DialogInterface

/**
 * Holds no state, so one instance can serve any dialog.
 */
class HasWindowLiveNegativeListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Nothing to do; the button only closes the dialog
    }
}
