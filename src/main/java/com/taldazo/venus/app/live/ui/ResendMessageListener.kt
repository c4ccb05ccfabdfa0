/*
 * Resends a message picked from a dialog, branching on its type code. Codes 1 and 32 pass the
 * stored entity back to resendTextMessage. Code 34 builds a new GIF send from the JSON payload.
 * Codes 3 and 4 resend from the local file, but only while that file still exists. For 34, 3 and 4
 * the old entity is deleted so the new send takes its place. Any other code does nothing, and this
 * handler never dismisses the dialog.
 */
package com.taldazo.venus.app.live.ui

import android.content.DialogInterface
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.base.sendImageMessage
import com.taldazo.venus.base.sendVideoMessage
import com.taldazo.venus.db.entity.MessageEntity
import java.io.File

class ResendMessageListener(
    private val messageEntity: MessageEntity,
    private val fragment: LiveHostEmptyFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (messageEntity.type) {
            1 -> {
                // Scrolling first keeps the resent message, which appears at the end, in view.
                fragment.scrollToBottom()
                fragment.viewModel.resendTextMessage(messageEntity, false)
            }
            32 -> {
                fragment.scrollToBottom()
                fragment.viewModel.resendTextMessage(messageEntity, false)
            }
            34 -> {
                // The payload can parse to null; each field then falls back, for example width and
                // height to 100.
                val payload =
                    MessageEntity.Payload.fromJson(messageEntity.payload)
                fragment.sharedViewModel.sendGifMessage(
                    conversationType = RecentConversation.conversationsEntity.type,
                    liveId = "-1",
                    showType = messageEntity.showType,
                    file = payload?.url ?: "",
                    conId = messageEntity.conId,
                    w = payload?.width ?: 100,
                    h = payload?.height ?: 100,
                    vrLevel = RecentConversation.conversationsEntity.level
                )
                // Here the delete comes after the send is requested, while code 3 deletes before
                // sending.
                fragment.viewModel.deleteMessage(messageEntity)

            }
            3 -> {
                // A null path or a file removed since the first attempt skips the resend silently.
                if (messageEntity.localResPath != null && File(messageEntity.localResPath!!).exists()) {
                    fragment.scrollToBottom()
                    fragment.viewModel.deleteMessage(messageEntity)
                    fragment.sharedViewModel.sendImageMessage(messageEntity)
                }
            }
            4 -> {
                if (messageEntity.localResPath != null && File(messageEntity.localResPath!!).exists()) {
                    val payload =
                        MessageEntity.Payload.fromJson(messageEntity.payload)
                    fragment.scrollToBottom()
                    // Video resend uses localThumbnail as the cover, openLevel 0 and no target
                    // message. Its liveId comes from the payload, defaulting to "-1".
                    fragment.sharedViewModel.sendVideoMessage(
                        videoPath = messageEntity.localResPath!!,
                        coverPath = messageEntity.localThumbnail,
                        conId = messageEntity.conId,
                        w = payload?.width ?: 100,
                        h = payload?.height ?: 100,
                        duration = payload?.length?.toLong() ?: 100,
                        size = payload?.size ?: 100,
                        showType = messageEntity.showType,
                        liveId = payload?.liveId ?: "-1",
                        level = RecentConversation.conversationsEntity.level,
                        openLevel = 0,
                        type = messageEntity.type,
                        targetMessage = null
                    )
                    fragment.viewModel.deleteMessage(messageEntity)
                }
            }
        }
    }
}
