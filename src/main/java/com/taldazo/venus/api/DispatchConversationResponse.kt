/*
 * Routes a conversation response by type to the chat or group fetch; for chats, the pending
 * messages become a notification only when the fetch reports a sync.
 */
package com.taldazo.venus.api

import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.service.VenusFirebaseMessagingService
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.ConversationResponseData

internal suspend fun dispatchConversationResponse(response: CommonResponse<ConversationResponseData>, pendingNotifcationMessages : List<MessageEntity>?) {
    if (response.data.type == 1) {
        DataRepository.fetchChatConversationData(response.data, result = {sync ->
            if (sync && pendingNotifcationMessages != null)
                VenusFirebaseMessagingService.createMessageNotification(pendingNotifcationMessages, VenusApp.appInstance, false)
        })
    } else if (response.data.type == 2) {
        // Group conversations get no result callback here, so pending notification messages are
        // not used for type 2.
        DataRepository.fetchGroupConversationData(response.data)
    }
}
