/*
 * Queries thirdApi for a page of GIFs, returning a raw Retrofit Response rather than
 * CommonResponse.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.main.gif.GifTenorListData

import retrofit2.Response

suspend fun getGifListApiCall(
    key: String,
    mediaFilter: String,
    pos: String,
    limit: Int,
): Response<GifTenorListData> {
    return ConversationDataRepository.thirdApi.getGifList(key, mediaFilter, pos, limit)
}
