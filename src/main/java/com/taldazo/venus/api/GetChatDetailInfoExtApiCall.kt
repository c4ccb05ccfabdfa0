/*
 * Fetches ChatDetailInfoExt for one id from famApi, returning the response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ChatDetailInfoExt

suspend fun getChatDetailInfoExtApiCall(id: String): CommonResponse<ChatDetailInfoExt> {
    return ConversationDataRepository.famApi.getChatDetailInfoExt(id)
}
