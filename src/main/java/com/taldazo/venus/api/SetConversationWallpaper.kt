/*
 * Forwards a conversation's wallpaper change, with the given id and url, to the API and returns
 * its response.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ChatWallpaperResponse

suspend fun setConversationWallpaper(
    conId: String?,
    id: Int?,
    url: String?
): CommonResponse<ChatWallpaperResponse> =
    ConversationDataRepository.famApi.setConversationWallpaper(
        conId,
        id,
        url
    )
