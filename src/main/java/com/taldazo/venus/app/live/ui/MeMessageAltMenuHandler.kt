/*
 * Used by MessageMeAltLongClickListener to forward the chosen action code and the item as a
 * MessageEntity to onMessageActionsListener.onMessageLongClicked.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.db.entity.MessageEntityWithUser

internal class MeMessageAltMenuHandler(
    private val adapter: LiveMessageAdapter,
    private val item: MessageEntityWithUser
) : Function1<Int, Unit> {
    override fun invoke(action: Int) {
        adapter.onMessageActionsListener.onMessageLongClicked(
            action,
            item.toMessageEntity()
        )
    }
}
