/*
 * Hands the conversation id straight to checkInitMessage, adding nothing.
 */
package com.taldazo.venus.app.main

internal suspend fun MainActivity.checkInitMessageAfterNonGifter(conversationId: String) {
    checkInitMessage(conversationId)
}
