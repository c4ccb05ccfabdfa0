/*
 * Converts a page number into a start offset for famApi.liveViewer.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveViewerData
import com.taldazo.venus.model.LiveViewerExtData

suspend fun liveViewerPagingSafeCall(
    type: String,
    totalPage:Int,
    dataCountPerPage:Int
): CommonResponseWithExt<List<LiveViewerData>,LiveViewerExtData> {
    // totalPage 0 gives start 0, so the first request begins at the first item; 3 with 15 per page
    // gives 45.
    val start=dataCountPerPage*totalPage
    return DataRepository.famApi.liveViewer(type, start)
}
