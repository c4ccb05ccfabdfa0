/*
 * Resends a stored chat message when a dialog button is clicked, choosing the path by the
 * message's type code. Text and type 32 go back through the fragment's view model. Image, video
 * and animated image messages are sent again through the shared view model, and the old entry is
 * deleted. Image and video resends run only when the local file still exists. Any other type code
 * does nothing.
 */
package com.taldazo.venus.app.live.ui

import android.content.DialogInterface
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.base.sendImageMessage
import com.taldazo.venus.base.sendVideoMessage
import com.taldazo.venus.db.entity.MessageEntity
import java.io.File

/**
 * Any button triggers the resend because which is ignored.
 */
class ResendMessageClickListener(private val messageEntity: MessageEntity, private val fragment: LiveInteractionBaseFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

        when(messageEntity.type) {
            1 -> {
                // 文本
                fragment.scrollToBottom()
                fragment.viewModel.resendTextMessage(messageEntity, false)
            }
            // Type 32 takes exactly the same path as text.
            32 -> {
                fragment.scrollToBottom()
                fragment.viewModel.resendTextMessage(messageEntity, false)
            }
            3 -> {
                // 图片，需要判断本地图片是否存在
                messageEntity.localResPath?.let {
                    // A null path or a missing file skips the resend silently and leaves the
                    // message as it is.
                    if (File(it).exists()) {
                        fragment.scrollToBottom()
                        fragment.viewModel.deleteMessage(messageEntity)
                        fragment.sharedViewModel.sendImageMessage(messageEntity)
                    }
                }
            }
            4 -> {
                // 视频，需要判断本地视频资源是否存在
                messageEntity.localResPath?.let {
                    if (File(it).exists()) {
                        // Missing payload fields fall back to 100, and a missing live id falls
                        // back to "-1".
                        val payload = MessageEntity.Payload.fromJson(messageEntity.payload)
                        fragment.scrollToBottom()
                        fragment.sharedViewModel.sendVideoMessage(
                            messageEntity.conId,
                            it,
                            payload?.width ?: 100,
                            payload?.height ?: 100,
                            messageEntity.localThumbnail,
                            payload?.size ?: 100,
                            (payload?.length ?: 100).toLong(),
                            messageEntity.showType,
                            messageEntity.type,
                            payload?.liveId ?: "-1",
                            RecentConversation.conversationsEntity.level,
                            0,
                            null
                        )
                        // Here the old entry is deleted after the new send is issued, while the
                        // image branch deletes it first.
                        fragment.viewModel.deleteMessage(messageEntity)
                    }
                }
            }
            34 -> {
                // 动图
                val payload = MessageEntity.Payload.fromJson(messageEntity.payload)
                fragment.sharedViewModel.sendGifMessage(
                    RecentConversation.conversationsEntity.type,
                    "-1",
                    messageEntity.showType,
                    payload?.url ?: "",
                    messageEntity.conId,
                    payload?.width ?: 100,
                    payload?.height ?: 100,
                    RecentConversation.conversationsEntity.level
                )
                fragment.viewModel.deleteMessage(messageEntity)
            }
        }

    }

}
