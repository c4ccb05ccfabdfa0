/*
 * Routes a fetched conversation to the chat or group repository fetch by its type, passing the
 * optional callback through as the fetch's result hook.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ConversationResponseData

internal suspend fun dispatchConversationData(response: CommonResponse<ConversationResponseData>, result: (() -> Unit)?) {
    // Any type other than 1 or 2 matches neither branch, so nothing is fetched and result is never
    // invoked.
    if (response.data.type == 1) {
        DataRepository.fetchChatConversationData(response.data, result = { result?.invoke() })
    } else if (response.data.type == 2) {
        DataRepository.fetchGroupConversationData(response.data, result = { result?.invoke() })
    }
}
