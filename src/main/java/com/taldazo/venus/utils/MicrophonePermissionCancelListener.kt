/*
 * Dialog button handler that invokes the optional no callback when it is non-null, then dismisses
 * the dialog.
 */
package com.taldazo.venus.utils

import android.content.DialogInterface

class MicrophonePermissionCancelListener(private val no: (() -> Unit)?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        no?.invoke()
        dialog.dismiss()
    }
}
