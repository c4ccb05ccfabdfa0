package com.taldazo.venus.api

import com.taldazo.venus.model.PendingDeeplinkData

/**
 * The action is "install" on first open, otherwise "open".
 */
suspend fun reportDeeplinkHandled(data: PendingDeeplinkData, firstOpen: Boolean) = DataRepository.famApi.reportDeeplink(
    url = System.getProperty("venus.deeplink", "https://link.app-host.example/") + "update_deeplink_stats/",
    link = data.deeplink,
    meta = data.meta,
    action = if (firstOpen) "install" else "open"
)
