/*
 * Fetches the conversation tag list from famApi without arguments, returning its response.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ConversationTagListResponse

suspend fun getConversationTagListApiCall(): CommonResponse<ConversationTagListResponse> {
    return ConversationDataRepository.famApi.getConversationTagList()
}
