/*
 * Posts a live zoom-in or zoom-out report via DataRepository.liveCommonReport, sending the room
 * id, session user id, host, target and user count as strings, with null as the second argument.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences

// Sends live zoom-in / zoom-out event to backend
suspend fun LiveInteractionViewModel.reportLiveZoom(isZoomIn: Boolean, hostUserId: String, targetUserId: String, liveUserNum: Int) {
    DataRepository.liveCommonReport(mapOf(
        "action" to if (isZoomIn) "live_zoom_in" else "live_zoom_out",
        "live_id" to roomId,
        "user_id" to SessionPreferences.getId(),
        "host_id" to hostUserId,
        "target_user_id" to targetUserId,
        "live_user_num" to liveUserNum.toString()
    ), null)
}
