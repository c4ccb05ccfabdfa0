/*
 * Declares two Retrofit GET calls, one for featured GIFs and one for searching GIFs. Both return
 * the raw Response, so callers can check the status before reading GifTenorListData. pos is
 * nullable, and Retrofit leaves out a null query parameter, so a request without a position omits
 * pos entirely.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.main.gif.GifTenorListData

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ThirdPartyApi {

    /**
     * 请求GIF图列表
     */
    @GET("v2/featured/")
    suspend fun getGifList(
        @Query("key") key: String,
        @Query("media_filter") mediaFilter: String,
        @Query("pos") pos: String?,
        @Query("limit") limit: Int
    ): Response<GifTenorListData>

    /**
     * 搜索GIF
     */
    @GET("v2/search/")
    suspend fun searchGif(
        @Query("key") key: String,
        @Query("media_filter") mediaFilter: String,
        @Query("q") q: String,
        @Query("pos") pos: String?,
        @Query("limit") limit: Int
    ): Response<GifTenorListData>
}
