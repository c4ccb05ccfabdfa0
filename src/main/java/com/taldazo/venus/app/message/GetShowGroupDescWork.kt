/*
 * Requests ShowGroupDescriptionData for a conversation id, delivered to result.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.model.ShowGroupDescriptionData

suspend fun MessageViewModel.getShowGroupDescWork(
    conId: String,
    result: (ShowGroupDescriptionData) -> Unit
) {
    // Null takes the slot other calls give customREE.
    ConversationDataRepository.getGroupFirstOpen(
        conId, result, null
    )
}
