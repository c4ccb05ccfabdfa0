/*
 * Runs a keyword GIF search through the conversation repository, asking for 50 results in gif and
 * tinygif formats and handing over gifListLD, gifSearchMeta and the isRefresh flag for the
 * repository to use.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.ConversationDataRepository

internal suspend fun MessageViewModel.searchGifRequest(
    keyword: String,
    isRefresh: Boolean,
    isLoading: ((isLoading: Boolean) -> Unit)?,
    onFailed: ((code: Int, msg: String) -> Unit)?
) {
    val data = gifSearchMeta
    val liveData = gifListLD
    val emitter =
        customREE(false, false, isLoading, onFailed)
    ConversationDataRepository.searchGif(
        "YOUR_API_KEY",
        "gif,tinygif",
        keyword,
        50,
        isRefresh,
        data,
        liveData,
        emitter
    )
}
