/*
 * Forwards a conversation id and its message uuids to ConversationDataRepository.reportMediaView
 * when invoked.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.ConversationDataRepository

class ReportMediaView(
    private val conId: String,
    private val uuids: List<String>
) {

    suspend operator fun invoke() {
        ConversationDataRepository.reportMediaView(conId, uuids)
    }
}
