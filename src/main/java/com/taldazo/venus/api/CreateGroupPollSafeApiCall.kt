/*
 * Serializes the poll options to JSON, then sends them with the question and valid time to
 * famApi.createGroupPoll.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PollData
import com.taldazo.venus.utils.GsonSingleton

internal suspend fun ConversationDataRepository.createGroupPollSafeApiCall(
    conId: String,
    question: String,
    options: List<String>,
    validTime: Long
): CommonResponse<PollData> {
    // The API takes the options as one JSON string, so listOf("Yes", "No") becomes ["Yes","No"].
    val optionsJson = GsonSingleton.gson.toJson(options)
    return famApi.createGroupPoll(conId, question, optionsJson, validTime)
}
