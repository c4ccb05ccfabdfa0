/*
 * Asks famApi to delete one poll, returning its response unchanged.
 */
package com.taldazo.venus.api

suspend fun deletePollApiCall(pollId: String): CommonResponse<Any> {
    return ConversationDataRepository.famApi.deletePoll(pollId)
}
