/*
 * Coroutine block that records a message's uuid in the adapter's playUnlockAnimUUIDs and asks the
 * adapter to rebind that message's row.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.db.entity.MessageEntityWithUser
import kotlinx.coroutines.CoroutineScope

internal class PlayUnlockAnimation(
    private val adapter: NewMessagesAdapter,
    private val item: MessageEntityWithUser,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The unlock animation plays only once per message
        if (!adapter.playUnlockAnimUUIDs.contains(item.uuid)) {
            adapter.playUnlockAnimUUIDs.add(item.uuid)
            // The index must still match the message's position when this runs, or another row is
            // rebound.
            adapter.notifyItemChanged(index)
        }
    }
}
