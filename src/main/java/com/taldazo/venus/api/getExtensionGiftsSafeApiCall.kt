/*
 * Fetches a live id's extension gift list from famApi and returns the response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveExtensionGiftListData

suspend fun getExtensionGiftsSafeApiCall(liveId: String): CommonResponse<LiveExtensionGiftListData> =
    LiveDataRepository.famApi.getExtensionGifts(liveId)
