/*
 * Resets PermissionRequestManager.LOCSERVICE_PERMISSION_REQUEST to false whenever the attached
 * dialog is dismissed.
 */
package com.taldazo.venus.utils

import android.content.DialogInterface

class LocServicePermissionDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {   PermissionRequestManager.LOCSERVICE_PERMISSION_REQUEST = false }
}
