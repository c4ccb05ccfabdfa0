/*
 * Asks the server API to pin a conversation and returns its response.
 */
package com.taldazo.venus.api

suspend fun conversationPinSafeApiCall(conversationId: String): CommonResponse<Any> =
    DataRepository.famApi.conversationPin(conversationId)
