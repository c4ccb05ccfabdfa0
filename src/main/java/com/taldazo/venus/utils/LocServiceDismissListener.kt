/*
 * Clears PermissionRequestManager.LOCSERVICE_FUNCTION_REQUEST whenever the attached dialog is
 * dismissed, however it closes.
 */
package com.taldazo.venus.utils

import android.content.DialogInterface

class LocServiceDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) { PermissionRequestManager.LOCSERVICE_FUNCTION_REQUEST = false }
}
