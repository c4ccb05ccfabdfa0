/*
 * Calls the adapter's message-actions listener to start a recharge.
 */
package com.taldazo.venus.app.message

internal class MessageActionsRechargeAction(
    private val adapter: NewMessagesAdapter
) : () -> Unit {
    /**
     * Does nothing while no actions listener is set on the adapter.
     */
    override fun invoke() {
        adapter.onMessageActionsListener?.onRecharge()
    }
}
