/*
 * Queries thirdApi for GIFs matching keyword, sent as q, and returns the raw Retrofit Response,
 * whose status and error body callers must check.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.main.gif.GifTenorListData

import retrofit2.Response

suspend fun ConversationDataRepository.searchGifApiCall(
    key: String,
    mediaFilter: String,
    keyword: String,
    pos: String,
    limit: Int
): Response<GifTenorListData> {
    return thirdApi.searchGif(
        key = key,
        mediaFilter = mediaFilter,
        q = keyword,
        pos = pos,
        limit = limit
    )
}
