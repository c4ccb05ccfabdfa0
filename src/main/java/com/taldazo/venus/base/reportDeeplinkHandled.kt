/*
 * Suspending wrapper that forwards the pending deeplink and first-open flag to
 * DataRepository.reportDeeplinkHandled.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.model.PendingDeeplinkData

suspend fun reportDeeplinkHandled(
    deeplinkData: PendingDeeplinkData,
    firstOpen: Boolean
) {
    DataRepository.reportDeeplinkHandled(deeplinkData, firstOpen)
}
