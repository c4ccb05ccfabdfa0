package com.taldazo.venus.api

import com.taldazo.venus.model.PendingDeeplinkData

/**
 * Source is "install" on first open, otherwise "open".
 */
suspend fun reportDeeplinkHandled(data: PendingDeeplinkData, firstOpen: Boolean) = DataRepository.famApi.reportDeeplink(
    url = "https://link.app-host.example/update_deeplink_stats/",
    deeplink = data.deeplink,
    meta = data.meta,
    source = if (firstOpen) "install" else "open"
)
