package com.taldazo.venus.api

import org.json.JSONArray

suspend fun ConversationDataRepository.reportMediaViewApiCall(
    conId: String,
    jsonArray: JSONArray
): CommonResponse<Any> {
    // The whole JSON array is serialized into the single uuids parameter.
    return famApi.reportMediaView(
        conversationId = conId,
        uuids = jsonArray.toString()
    )
}
