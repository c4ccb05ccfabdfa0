/*
 * Handles a delete notice whose payload names a target uuid. When isUpdateToDB is set, every
 * stored copy of the target is marked state 2. Reply messages in the same conversation that quote
 * it are rewritten, and the conversation's mention marker is cleared if it points at the deleted
 * copy. The delete events are posted in both cases.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.model.MessageDeleteEventData
import com.taldazo.venus.model.event.MessageEvent
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus

suspend fun updateMessageDelete(
    message: MessageEntity,
    isUpdateToDB: Boolean,
    socket: BaseSocket,
    messageUser: MessageUserEntity
) {
    // An unparsable payload or one without a targetUUID returns early, so no event is posted.
    val payload = Gson().fromJson(message.payload, MessageEntity.Payload::class.java) ?: return
    val targetUUID = payload.targetUUID ?: return

    if (isUpdateToDB) {
        val messages = socket.dao.getMessagedByUuid(targetUUID, SessionPreferences.getId())

        // 查询所有的Reply消息，用以更新Reply中target消息的状态
        val replyMessages = socket.dao.getTypeConversationsMessages(
            message.conId,
            SessionPreferences.getId(),
            MessageEntity.replyTypeList
        )
        // Inside this loop, message is the stored target copy and no longer the delete notice.
        messages.forEach { message ->
            // 设定message的状态为Delete，并存储在数据库中
            try {
                message.state = 2
                socket.dao.updateMessage(message)

                // 更新所有Reply消息中target消息的状态
                replyMessages.forEach {
                    val replyPayload =
                        MessageEntity.Payload.fromJson(it.payload)
                    if (replyPayload?.targetMessage?.uuid == targetUUID) {
                        replyPayload?.targetMessage?.state = 2
                        it.payload = replyPayload.toString()
                        socket.dao.updateMessage(it)
                        // The update event carries the reply without name or portrait fields,
                        // since all three arguments are null.
                        MessageEvent.updateMessageEvent(it.toMessageEntityWithUser(null, null, null))
                    }
                }
            } catch (e: Exception) {
                // A failed update is logged and skipped, and the mention check below still runs
                // for that copy.
                e.printStackTrace()
            }

            //判断此条被删消息是否与@消息有关
            if (message.read == 0 && message.senderId != SessionPreferences.getId() && (message.type == 1 || message.type == 32)) {
                // The trailing space matters: "@name hi" matches, but content that ends in "@name"
                // does not.
                val atMeMsg = message.content?.contains("@${SessionPreferences.getUserName()} ") == true
                var isCurrentAdministrator = false
                //假如 @全员 且 userRole 为 1
                if (message.content?.contains("@${VenusApp.getAppInstance().getString(R.string.fb_dm_mention_everyone)} ") == true){
                    // An everyone mention counts only when the message's userRole is 1.
                    if (message.userRole == 1) {
                        isCurrentAdministrator = true
                    }
                }
                if (atMeMsg || isCurrentAdministrator){
                    socket.dao.getConversationByConId(message.conId,SessionPreferences.getId())?.let {
                        // The marker is cleared only when it holds this message's uuid, so a
                        // marker that points at another message stays in place.
                        if (it.isMentionMe == message.uuid){
                            socket.dao.updateConversationATMeContent(message.conId, SessionPreferences.getId(), 0, null)
                        }
                    }
                }
            }
        }
    }
    // The delete event is posted whether or not the database is updated, after state 2 is stored,
    // so an open chat that reloads its rows reads them deleted.
    LiveEventBus.get<MessageDeleteEventData>("event_delete_message").post(MessageDeleteEventData(targetUUID))
    // Listeners get the delete notice with the sender's name, portraits and badge attached,
    // together with the target uuid.
    MessageEvent.deleteMessageEvent(
        message.toMessageEntityWithUser(
            messageUser.name,
            messageUser.portrait,
            messageUser.portraitIc,
            messageUser.showVipBadge
        ),
        targetUUID
    )
}
