/*
 * Asks famApi to delete one conversation tag, returning its response unchanged.
 */
package com.taldazo.venus.api

suspend fun deleteConversationTagApiCall(tagId: String): CommonResponse<Any> {
    return ConversationDataRepository.famApi.deleteConversationTag(tagId)
}
