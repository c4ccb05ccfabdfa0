package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.DataRepository

// Reports a screenshot event to the backend
suspend fun LiveInteractionViewModel.screenshot(conversationId: String, type: Int, source: Int, success: Int, liveId: String) {
    // Arguments are passed through unchanged, in the repository's parameter order.
    DataRepository.screenshot(conversationId, type, source, success, liveId)
}
