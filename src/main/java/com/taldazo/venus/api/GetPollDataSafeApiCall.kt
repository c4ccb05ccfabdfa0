/*
 * Fetches poll data for the given poll id through famApi, returning the response as is.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PollData

suspend fun getPollDataSafeApiCall(
    pollId : String
): CommonResponse<PollData>{
    return ConversationDataRepository.famApi.getPollData(pollId)
}
