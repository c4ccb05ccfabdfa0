/*
 * Sends tag id, name and conIds to famApi, returning its ConversationTagData response.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ConversationTagData

suspend fun editConversationTagApiCall(
    tagId: String,
    name: String,
    conIds: String,
): CommonResponse<ConversationTagData> {
    return ConversationDataRepository.famApi.editConversationTag(tagId, name, conIds)
}
