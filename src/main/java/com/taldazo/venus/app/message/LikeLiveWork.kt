/*
 * Forwards the conversation id, count, uuid and live id to DataRepository.likeLive, with the view
 * model itself passed last.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.DataRepository

suspend fun MessageViewModel.likeLiveWork(
    conversationId: String, count: Int, uuid: String, liveId: String
) {
    DataRepository.likeLive(
        conversationId, count, uuid, liveId, this@likeLiveWork
    )
}
