/*
 * Requests a GIF list page from ConversationDataRepository, handing it the view model's gifMeta
 * and gifListLD, with isLoading and onFailed wrapped by customREE.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.ConversationDataRepository

suspend fun MessageViewModel.getGifListWork(
    isRefresh: Boolean, isLoading: (Boolean) -> Unit,
    onFailed: (code: Int, desc: String) -> Unit
) {
    // Tenor key, media filter, page size
    ConversationDataRepository.getGifList(
        "YOUR_TENOR_API_KEY",
        "gif,tinygif",
        50,
        isRefresh,
        gifMeta,
        gifListLD,
        customREE(
            false, false, isLoading, onFailed
        )
    )
}
