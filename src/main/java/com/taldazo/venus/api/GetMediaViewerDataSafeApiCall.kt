/*
 * Requests media viewer data for one item, identified by conversation id and uuid, through famApi.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.MediaViewerData

suspend fun getMediaViewerDataSafeApiCall(
    conId: String,
    uuid: String
): CommonResponse<MediaViewerData>{
    return ConversationDataRepository.famApi.getMediaViewerData(conId,uuid)
}
