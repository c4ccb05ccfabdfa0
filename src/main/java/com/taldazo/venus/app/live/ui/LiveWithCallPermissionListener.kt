/*
 * Handles the result of a multi-permission request for a live call. When every permission is
 * granted, the fragment's UI is updated with the event's users. Otherwise a toast is shown and
 * that call user is hung up.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.R
import com.taldazo.venus.model.event.LiveWithCallEvent
import com.taldazo.venus.utils.commonToast
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

internal class LiveWithCallPermissionListener(
    private val fragment: LiveFragment,
    private val event: LiveWithCallEvent,
) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted())
            fragment.liveUIController(event.liveUserInfos)
        else {
            // If the fragment has no context, the toast gets an empty string.
            fragment.commonToast(fragment.context?.getString(R.string.fb_permissino_denied) ?: ""
            )
            fragment.hungUpLiveWith(event.userInfo.userId)
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        // The request goes on at once, with no rationale shown first.
        token?.continuePermissionRequest()
    }
}
