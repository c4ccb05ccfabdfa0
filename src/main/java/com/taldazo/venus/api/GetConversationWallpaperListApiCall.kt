/*
 * Fetches wallpapers for one conversation id from famApi, returning the response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ChatWallpaperResponse

suspend fun getConversationWallpaperListApiCall(conId: String): CommonResponse<ChatWallpaperResponse> {
    return ConversationDataRepository.famApi.getConversationWallpaperList(conId)
}
