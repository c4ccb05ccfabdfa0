/*
 * Sends a tag name and one conIds string to famApi.addConversationTag and returns its response
 * unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ConversationTagData

internal suspend fun ConversationDataRepository.addConversationTagSafeApiCall(
    name: String,
    conIds: String
): CommonResponse<ConversationTagData> {
    return famApi.addConversationTag(name, conIds)
}
