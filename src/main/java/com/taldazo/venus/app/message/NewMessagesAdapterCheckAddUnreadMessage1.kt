/*
 * Calls the adapter's unread-message check with null from a coroutine and returns its result.
 */
package com.taldazo.venus.app.message

internal class NewMessagesAdapterCheckAddUnreadMessage1(
    private val adapter: NewMessagesAdapter,
) {
    suspend fun invokeSuspend(): Any {
        return adapter.checkAddUnreadMessage(null)
    }
}
