/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package com.taldazo.venus.utils

import android.content.DialogInterface

class LocServicePermissionCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) { dialog.dismiss() }
}
