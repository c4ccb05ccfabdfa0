/*
 * Sends StatusEvent.LOADING to the emitter; a null receiver makes the call do nothing.
 */
package com.taldazo.venus.api

internal suspend fun RemoteEventEmitter?.acceptGroupConversationInviteLoading() {
    this?.onEvent(StatusEvent.LOADING)
}
