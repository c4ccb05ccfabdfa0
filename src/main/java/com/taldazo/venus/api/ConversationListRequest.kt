/*
 * Fetches the conversation list through DataRepository.famApi and returns its response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ConversationListData

suspend fun conversationListRequest(): CommonResponse<ConversationListData> {
    return DataRepository.famApi.getConversationList()
}
