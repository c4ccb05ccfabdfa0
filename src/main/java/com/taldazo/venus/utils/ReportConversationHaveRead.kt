package com.taldazo.venus.utils

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity

suspend fun BaseSocket.reportConversationHaveRead(
    conIdSet: Set<String>,
    messageEntityList: List<MessageEntity>
) {
    conIdSet.forEach {
        // findLast takes the last matching message in list order; read is reported only for the
        // current conversation.
        messageEntityList.findLast { msg -> msg.conId == it }?.let { data ->
            if (it == SessionPreferences.recentConversationID) {
                reportConversationHaveRead(
                    it,
                    data.timeToken
                )
            }
        }//find the last record in message entity list by conId

        // Unknown conversations are fetched with their messages, then dropped from the
        // deleted-conversation list.
        if (this.dao.getConversationByConId(
                it, SessionPreferences.id
            ) == null
        ) { //if the conversation not existed
            //request the conversation
            DataRepository.fetchConversation(
                it,
                null,
                messages = messageEntityList.filter { msg ->
                    msg.conId == it
                })
            removeDeleteConversationId(it)
        }
    }
}
