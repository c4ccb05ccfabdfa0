/*
 * Reports to famApi that one media item was saved, passing the source value through.
 */
package com.taldazo.venus.api

suspend fun ConversationDataRepository.reportSaveMediaApiCall(
    conversationId: String,
    uuid: String,
    source: Int
): CommonResponse<Any> {
    return famApi.reportSaveMedia(
        conversationId = conversationId,
        uuid = uuid,
        source = source
    )
}
