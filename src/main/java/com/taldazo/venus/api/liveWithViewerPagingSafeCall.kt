/*
 * Fetches famApi.liveWithViewer from offset dataCountPerPage times totalPage, so 10 per page and
 * page 2 give 20.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveViewerData

suspend fun liveWithViewerPagingSafeCall(type: String,totalPage:Int,dataCountPerPage:Int): CommonResponse<List<LiveViewerData>> {
    val start=dataCountPerPage*totalPage
    return DataRepository.famApi.liveWithViewer(type, start)
}
