package com.taldazo.venus.api

import com.taldazo.venus.model.SetChatWallpaperResponse

/**
 * A null id is passed through unchanged, not replaced by a default.
 */
suspend fun setChatWallpaperRequest(id: Int?, url: String): CommonResponse<SetChatWallpaperResponse> =
    DataRepository.famApi.setChatWallpaper(id, url)
