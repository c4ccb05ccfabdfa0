/*
 * Passes a URL tapped in a text message to the adapter's actions listener, if set.
 */
package com.taldazo.venus.app.message

internal class TextUrlClickAction(
    private val adapter: NewMessagesAdapter
) : (String) -> Unit {
    override fun invoke(url: String) {
        adapter.onMessageActionsListener?.onTextMessageUrlClick(url)
    }
}
