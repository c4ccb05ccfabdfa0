/*
 * Forwards a screenshot report for a conversation to DataRepository, sending an empty string when
 * liveId is null.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

internal suspend fun OtherProfileViewModel.screenshotAction(conversationId: String, type: Int, source: Int, success: Int, liveId: String?){
    DataRepository.screenshot(conversationId,type,source, success, liveId ?: "")
}
