/*
 * Action that asks the view model to save a message's content from its payload URL, or an empty
 * string if absent, along with its uuid, conId, liveId and type.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.db.entity.MessageEntity
import kotlin.jvm.internal.Lambda

internal class ConversationFragmentSaveMediaAction(
    private val fragment: ConversationFragment,
    private val messageEntity: MessageEntity,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.saveMessageContent(
            MessageEntity.Payload.fromJson(messageEntity.payload)?.url ?: "",
            messageEntity.uuid,
            messageEntity.conId,
            messageEntity.liveId,
            messageEntity.type,
        )
    }
}
