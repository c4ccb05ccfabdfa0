/*
 * Dialog button handler that opens the app settings screen through Utils.goToAppSettings, using
 * the builder's context rather than the dialog's.
 */
package com.taldazo.venus.utils

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class BluetoothPermissionSettingsListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        Utils.goToAppSettings(builder.context)
    }
}
