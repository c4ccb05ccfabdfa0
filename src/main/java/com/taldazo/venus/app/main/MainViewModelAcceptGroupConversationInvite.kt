/*
 * Hands the invite code and nullable confirmSensitive to DataRepository, along with
 * acceptResultData and customREE(false, false).
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun MainViewModel.acceptGroupConversationInviteTask(inviteCode: String, confirmSensitive: Int?) {
    DataRepository.acceptGroupConversationInvite(inviteCode, confirmSensitive, acceptResultData, customREE(false, false))
}
