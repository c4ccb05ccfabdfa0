/*
 * Reacts to a Dexter multi-permission result for a live call. Rationale prompts are skipped by
 * continuing the request at once. When all permissions are granted, the fragment's UI is built
 * from the event's liveUserInfos. Otherwise a denial toast is shown and the call with the event's
 * user is hung up.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.R
import com.taldazo.venus.model.event.LiveWithCallEvent
import com.taldazo.venus.utils.commonToast
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class LiveAudiencePermissionListener(private val fragment: LiveAudienceFragment, private val event: Any) : MultiplePermissionsListener {
    override fun onPermissionRationaleShouldBeShown(
            permissions: MutableList<PermissionRequest>?,
            token: PermissionToken?
    ) {
        token?.continuePermissionRequest()
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
            // The event must be a LiveWithCallEvent, or the cast throws.
            fragment.liveUIController((event as LiveWithCallEvent).liveUserInfos)
        } else {
            fragment.commonToast(fragment.context?.getString(R.string.fb_permissino_denied) ?: "")
            fragment.hungUpLiveWith((event as LiveWithCallEvent).userInfo.userId)
        }
    }
}
