/*
 * Sends famApi the conversation id and time token, returning its response unchanged.
 */
package com.taldazo.venus.api

suspend fun reportConversationHaveReadCall(
    conversationId: String,
    timeToken: Long,
): CommonResponse<Any> {
    return DataRepository.famApi.reportConversationHaveRead(conversationId, timeToken)
}
