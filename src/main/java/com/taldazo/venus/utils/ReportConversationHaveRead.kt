/*
 * Handles read reports for conversations touched by incoming messages. For each conversation id,
 * the timetoken of its last matching message is reported as read, but only when that conversation
 * is the one recorded as recent in the session. A conversation missing from the local database is
 * fetched along with its pending messages, and its id is passed to removeDeleteConversationId.
 * reportConversationTimeToken chooses HTTP, socket or both from the app's configured report type.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.VenusApp
import org.json.JSONObject

suspend fun BaseSocket.reportConversationHaveReadTask(
    conIdSet: Set<String>,
    messageEntityList: List<MessageEntity>
) {
    conIdSet.forEach {
        // findLast takes the last match in list order, so the order of the list decides which
        // timetoken is reported.
        messageEntityList.findLast { msg -> msg.conId == it }?.let { data ->
            if (it == SessionPreferences.recentConversationID) {
                reportConversationHaveRead(
                    it,
                    data.timeToken
                )
            }
        }//find the last record in message entity list by conId

        // Only this conversation's messages are passed along with the fetch.
        if (this.dao.getConversationByConId(
                it, SessionPreferences.id
            ) == null
        ) { //if the conversation not existed
            //request the conversation
            DataRepository.fetchConversation(
                it,
                null,
                pendingNotifcationMessages = messageEntityList.filter { msg ->
                    msg.conId == it
                })
            removeDeleteConversationId(it)
        }
    }
}

/**
 * Missing init data or feature config falls back to type 0, which takes the HTTP-only branch.
 */
suspend fun reportConversationTimeToken(conId: String, timeToken: Long) {
    // 根据app配置的聊天模式类型选择发送方式
    when (VenusApp.getAppInstance().appInitData.value?.appFeature?.chatReportType ?: 0) {
        // 发送Http请求后再发送Socket消息
        1 -> {
            DataRepository.reportConversationHaveRead(conId, timeToken, null)
            VenusSocketIO.sendMessage("report_read", JSONObject().apply {
                put("user_id", SessionPreferences.getId())
                put("device_id", VenusApp.getAppInstance().installDeviceId)
                put("conversation_id", conId)
                put("timetoken", timeToken)
            })
        }
        // 发送Socket消息
        2 -> {
            // The socket payload matches the type 1 branch field for field.
            VenusSocketIO.sendMessage("report_read", JSONObject().apply {
                put("user_id", SessionPreferences.getId())
                put("device_id", VenusApp.getAppInstance().installDeviceId)
                put("conversation_id", conId)
                put("timetoken", timeToken)
            })
        }
        // 默认发送Http请求
        else -> {
            DataRepository.reportConversationHaveRead(conId, timeToken, null)
        }
    }
}
