/*
 * Converts a page number into a start offset for famApi.liveViewer.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveViewerData
import com.taldazo.venus.model.LiveViewerExtData

suspend fun liveViewerHostPagingSafeCall(
    type: String,
    totalPage: Int,
    dataCountPerPage: Int
): CommonResponseWithExt<List<LiveViewerData>, LiveViewerExtData> {
    // With 20 per page, totalPage 2 gives start 40, and totalPage 0 gives 0.
    val start = dataCountPerPage * totalPage
    return DataRepository.famApi.liveViewer(type, start)
}
