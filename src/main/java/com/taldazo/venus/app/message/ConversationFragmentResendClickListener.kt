/*
 * Dialog click handler that resends a failed message according to its numeric type code; the
 * button pressed is not checked. Text types use the view model's text resend, and call invites use
 * their own resend. Image and video types resend only if the local file still exists. GIF types
 * are sent again from the payload URL. For every path except text and call invite, the old entry
 * is removed from the adapter and deleted. Type codes not listed do nothing.
 */
package com.taldazo.venus.app.message

import android.content.DialogInterface
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.base.sendImageMessage
import com.taldazo.venus.base.sendVideoMessage
import java.io.File

class ConversationFragmentResendClickListener(
    private val messageEntity: MessageEntity,
    private val fragment: ConversationFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (messageEntity.type) {
            1,
            32,
            -> {
                fragment.scrollToBottom()
                fragment.viewModel.resendTextMessage(messageEntity, true)
            }

            3,
            36,
            38,
            -> {
                val url = messageEntity.localResPath
                val imagePayload = MessageEntity.Payload.fromJson(messageEntity.payload)
                // If the local file is missing, nothing happens and the failed entry stays in the
                // list.
                if (url != null && File(url).exists()) {
                    fragment.scrollToBottom()
                    // For images, the old entry is removed and deleted before sendImageMessage is
                    // called with the same entity.
                    fragment.messageAdapter.removeItem(messageEntity.uuid)
                    fragment.viewModel.deleteMessage(messageEntity)
                    fragment.sharedViewModel.sendImageMessage(
                        messageEntity,
                    )
                }
            }

            4,
            37,
            39,
            -> {
                val localUri = messageEntity.localResPath
                val videoPayload = MessageEntity.Payload.fromJson(messageEntity.payload)
                if (localUri != null && File(localUri).exists()) {
                    fragment.scrollToBottom()
                    // If the payload is null or lacks a field, width, height, duration and size
                    // default to 100, liveId to -1, and openLevel to 0.
                    fragment.sharedViewModel.sendVideoMessage(
                        videoPath = localUri,
                        coverPath = messageEntity.localThumbnail,
                        conId = messageEntity.conId,
                        w = videoPayload?.width ?: 100,
                        h = videoPayload?.height ?: 100,
                        duration = videoPayload?.length?.toLong() ?: 100L,
                        size = videoPayload?.size ?: 100L,
                        showType = 1,
                        liveId = videoPayload?.liveId ?: "-1",
                        level = RecentConversation.conversationsEntity.level,
                        openLevel = videoPayload?.openLevel ?: 0,
                        type = messageEntity.type,
                        targetMessage = videoPayload?.targetMessage,
                    )
                    // Unlike the image path, removal and deletion happen after the send call.
                    fragment.messageAdapter.removeItem(messageEntity.uuid)
                    fragment.viewModel.deleteMessage(messageEntity)
                }
            }

            35 -> {
                fragment.viewModel.resendCallInviteMessage(messageEntity)
            }

            34,
            40,
            -> {
                // The GIF is sent without any file check, using the payload URL or an empty string
                // when absent, with 100 as the default width and height.
                val payload = MessageEntity.Payload.fromJson(messageEntity.payload)
                fragment.sharedViewModel.sendGifMessage(
                    RecentConversation.conversationsEntity.type,
                    "-1",
                    messageEntity.showType,
                    payload?.url ?: "",
                    messageEntity.conId,
                    payload?.width ?: 100,
                    payload?.height ?: 100,
                    RecentConversation.conversationsEntity.level,
                    payload?.targetMessage,
                )
                fragment.messageAdapter.removeItem(messageEntity.uuid)
                fragment.viewModel.deleteMessage(messageEntity)
            }
        }
    }
}
