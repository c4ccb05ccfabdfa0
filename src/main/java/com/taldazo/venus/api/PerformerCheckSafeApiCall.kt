/*
 * Asks famApi for the performer check result of one conversation and returns the response
 * unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PerformerCheckResponse

suspend fun performerCheckSafeApiCall(
    conId: String
): CommonResponse<PerformerCheckResponse>{
    return ConversationDataRepository.famApi.performerCheck(conId)
}
