package com.taldazo.venus.app.videorecord

/** Re-runs the extension consumption with type 7. */
internal suspend fun RecordActivity.reExtensionConsume() {
    // This suspends until extensionConsume returns, so it must be called from a coroutine.
    extensionConsume(7)
}
