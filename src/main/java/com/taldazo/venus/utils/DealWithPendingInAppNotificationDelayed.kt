/*
 * Posts an in-app notification on the event bus, waits out its display time, then clears the
 * pending job and asks for the next one.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.model.InAppNotificationData
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay

internal suspend fun runPendingInAppNotification(data: InAppNotificationData) {
    LiveEventBus.get<Any>("in_app_notification").post(data)
    // Converts seconds to milliseconds and adds a one-second gap, so second = 3 waits 4,000 ms.
    delay(data.second * 1_000L + 1_000L)
    VenusSocketIO.pendingInAppNotificationJob = null
    VenusSocketIO.dealWithPendingInAppNotification()
}
