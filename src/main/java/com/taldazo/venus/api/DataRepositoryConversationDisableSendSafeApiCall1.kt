/*
 * Sends a conversation id and state to the disable-send endpoint and returns its response.
 */
package com.taldazo.venus.api

suspend fun DataRepository.conversationDisableSendCall(conId: String, state: Int):CommonResponse<Any> {
    return famApi.conversationDisableSend(conId,state)
}
