package com.taldazo.venus.api

import com.taldazo.venus.model.SetChatWallpaperResponse

suspend fun setConversationWallpaper(
    conId: String?,
    id: Int?,
    url: String?
): CommonResponse<SetChatWallpaperResponse> =
    ConversationDataRepository.famApi.setConversationWallpaper(
        conId,
        id,
        url
    )
