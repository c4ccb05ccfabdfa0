/*
 * Fetches the chat wallpaper list through DataRepository.famApi and returns the response
 * unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ChatWallpaperResponse

suspend fun chatWallpaperListRequest(): CommonResponse<ChatWallpaperResponse> {
    return DataRepository.famApi.getChatWallpaperList()
}
