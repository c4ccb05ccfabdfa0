/*
 * Hands the media viewer payload from a response to the caller's result callback.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.MediaViewerData

suspend fun getMediaViewerDataResult(
    result: (MediaViewerData) -> Unit,
    response: CommonResponse<MediaViewerData>
){
    return result(response.data)
}
