package com.taldazo.venus.app.message

import com.taldazo.venus.api.DataRepository

class Screenshot(
    private val conversationId: String,
    private val type: Int,
    private val source: Int,
    private val success: Int,
) {

    suspend operator fun invoke() {
        // A conversation screenshot has no live, so live_id is "-1"; no error handler is supplied.
        DataRepository.screenshot(
            conId = conversationId,
            type = type,
            source = source,
            success = success,
            liveId = "-1"
        )
    }

}
