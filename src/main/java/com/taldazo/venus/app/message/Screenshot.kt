package com.taldazo.venus.app.message

import com.taldazo.venus.api.DataRepository

class Screenshot(
    private val conversationId: String,
    private val type: Int,
    private val source: Int,
    private val success: Int,
) {

    suspend operator fun invoke() {
        // Type is sent as method, and no error handler is supplied.
        DataRepository.screenshot(
            conId = conversationId,
            method = type,
            source = source,
            success = success,
            customRE = null
        )
    }

}
