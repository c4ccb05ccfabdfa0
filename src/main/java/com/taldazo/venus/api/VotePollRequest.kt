/*
 * Sends a poll vote through ConversationDataRepository.famApi and returns that call's result
 * unchanged.
 */
package com.taldazo.venus.api

suspend fun votePollRequest(
        conversationId: String,
        liveId: String,
        pollId: String,
        optionId: String
    ) =
        ConversationDataRepository.famApi.votePoll(conversationId, liveId, pollId, optionId)
