/*
 * Acknowledges a batch of received messages to the server by gathering their uuids into one JSON
 * array and picking the channel from the app's chatReportType setting. A missing setting counts as
 * 0 and uses HTTP alone. Type 1 sends HTTP and then the socket event, and type 2 sends only the
 * socket event.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity
import org.json.JSONArray
import org.json.JSONObject

suspend fun reportReceivedMessages(messages: List<MessageEntity>) {
    // An empty list is not filtered out and is still reported as an empty array.
    val uuids = JSONArray().apply { messages.forEach { put(it.uuid) } }
    // 根据app配置的聊天模式类型选择发送方式
    when (VenusApp.getAppInstance().appInitData.value?.appFeature?.chatReportType ?: 0) {
        // 发送Http请求后再发送Socket消息
        1 -> {
            DataRepository.messageReportACK(uuids.toString(), null)
            VenusSocketIO.sendMessage("report_ack", JSONObject().apply {
                put("user_id", SessionPreferences.getId())
                put("device_id", VenusApp.getAppInstance().installDeviceId)
                put("uuids", uuids)
            })
        }
        // 发送Socket消息
        2 -> {
            VenusSocketIO.sendMessage("report_ack", JSONObject().apply {
                put("user_id", SessionPreferences.getId())
                put("device_id", VenusApp.getAppInstance().installDeviceId)
                put("uuids", uuids)
            })
        }
        // 默认发送Http请求
        else -> {
            DataRepository.messageReportACK(uuids.toString(), null)
        }
    }
}
