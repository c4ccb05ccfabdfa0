/*
 * Fills a reply row's quoted-message text by looking up the quoted message by uuid for the current
 * session id. On the main thread it then shows an image or video title, the sender and content, or
 * a deleted notice. The message it finds is handed back through replyMsg.
 */
package com.taldazo.venus.app.live.ui

import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.entity.MessageEntity
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal suspend fun LiveMessageAdapter.bindReplyText(
    holder: RecyclerView.ViewHolder,
    message: MessageEntity.TargetMessage,
    replyMsg: Ref.ObjectRef<MessageEntity?>
) {
    Timber.d("ReplyView 2 ${System.currentTimeMillis()}")
    // The query runs on the caller's dispatcher, and only the view update below switches to Main.
    val messagedByUuid = FamDbProvider.db.directMessagingDao().getMessagedByUuid(message.uuid, SessionPreferences.id)
    // A null or empty result is shown the same way as a deleted message.
    withContext(Dispatchers.Main) {
        (holder as LiveMessageAdapter.MessageReplyViewHolder).binding.replyContent.text =
            // State 2 marks a deleted message
            if (messagedByUuid.isNeitherNullNorEmpty() && messagedByUuid!![0].state != 2) {
                // Only the first match is used. In the deleted branch replyMsg keeps whatever it
                // held before.
                replyMsg.element = messagedByUuid[0]
                // Type 3 is an image, type 4 a video
                if (message.type == 3)
                    holder.itemView.context.getString(R.string.fb_message_reply_image_title, message.senderName)
                else if (message.type == 4)
                    holder.itemView.context.getString(R.string.fb_message_reply_video_title, message.senderName)
                else message.senderName + ": " + message.payload.content
            } else {
                message.senderName + ": " + holder.itemView.context.getString(R.string.fb_dm_reply_message_deleted)
            }
        Timber.d("ReplyView 3 ${System.currentTimeMillis()}")
    }
}
