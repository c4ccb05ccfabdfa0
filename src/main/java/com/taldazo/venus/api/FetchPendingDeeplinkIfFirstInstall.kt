/*
 * Requests any pending deeplink only on first install, passing the emitter to DataRepository.
 */
package com.taldazo.venus.api

import com.taldazo.venus.utils.Utils

internal suspend fun fetchPendingDeeplinkIfFirstInstall(
    remoteEventEmitter: RemoteEventEmitter?,
) {
    if (Utils.checkIsFirstInstall()) DataRepository.fetchPendingDeeplink(remoteEventEmitter)
}
