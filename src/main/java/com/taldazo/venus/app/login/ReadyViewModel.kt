/*
 * Keeps the last invite code and launches the repository's accept call in viewModelScope. That
 * call writes the outcome into acceptResultData.
 */
package com.taldazo.venus.app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.GroupInviteError
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.GroupConversationInviteResponseData
import kotlinx.coroutines.launch

/**
 * Signed in without a conversation yet: accepts the group invite from a scanned code or a link.
 * The code last sent is kept, so an error screen can offer it again.
 */
class ReadyViewModel : BaseViewModel() {
    var inviteCode: String = ""

    /** first is the joined group on success, second the error otherwise. */
    val acceptResultData = MutableLiveData<Pair<GroupConversationInviteResponseData?, GroupInviteError?>>()

    fun acceptGroupConversationInvite(inviteCode: String) {
        // Stored before the request starts, so it is there even if the request fails or the scope
        // is cancelled.
        this.inviteCode = inviteCode
        // Each call launches a separate request and nothing cancels an earlier one, so rapid
        // repeats send several.
        viewModelScope.launch {
            DataRepository.acceptGroupConversationInvite(inviteCode, null, acceptResultData, this@ReadyViewModel)
        }
    }
}
