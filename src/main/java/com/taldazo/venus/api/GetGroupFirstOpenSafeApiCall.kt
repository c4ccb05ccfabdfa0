/*
 * Fetches the group description for one conversation id from famApi and returns the response
 * unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ShowGroupDescriptionData

suspend fun getGroupFirstOpenSafeApiCall(
    conId: String
): CommonResponse<ShowGroupDescriptionData>{
    return ConversationDataRepository.famApi.getGroupFirstOpen(conId)
}
