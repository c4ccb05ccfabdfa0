/*
 * Serializes the options to a JSON array with the shared Gson instance, then sends it to
 * famApi.createLivePoll with conId, liveId, question and validTime.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PollData
import com.taldazo.venus.utils.GsonSingleton

internal suspend fun ConversationDataRepository.createLivePollSafeApiCall(
    conId: String,
    liveId: String,
    question: String,
    options: List<String>,
    validTime: Long
): CommonResponse<PollData> {
    // An empty options list serializes to [] and is still sent.
    val optionsJson = GsonSingleton.gson.toJson(options)
    return famApi.createLivePoll(conId, liveId, question, optionsJson, validTime)
}
