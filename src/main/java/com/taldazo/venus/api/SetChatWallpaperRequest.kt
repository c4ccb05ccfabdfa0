/*
 * Forwards a possibly null wallpaper id and URL unchanged to famApi.setChatWallpaper.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ChatWallpaperResponse

suspend fun setChatWallpaperRequest(id: Int?, url: String): CommonResponse<ChatWallpaperResponse> =
    DataRepository.famApi.setChatWallpaper(id, url)
