/*
 * Callable adapter from status events to PrivateCallActivity's loading cover, so a status stream
 * can drive the cover through one function object.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.StatusEvent

internal class LoadingCoverToggle(
    private val activity: PrivateCallActivity
) {
    operator fun invoke(event: StatusEvent) {
        // Every StatusEvent other than LOADING hides the cover.
        if (event == StatusEvent.LOADING) {
            activity.showLoadingCover()
        } else {
            activity.hideLoadingCover()
        }
    }
}
