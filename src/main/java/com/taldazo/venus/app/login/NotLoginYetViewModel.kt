/*
 * Holds a source string and a LiveData that DataRepository.getInviteInfo fills for a given invite
 * code. The request runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.taldazo.venus.app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.GroupConversationInviteResponseData
import kotlinx.coroutines.launch

/**
 * Welcome screen for signed-out users: keeps where the user came from and loads the group
 * invite the app was opened with, so the screen can show who invites to which group.
 */
class NotLoginYetViewModel : BaseViewModel() {
    var rfSource: String = ""

    val inviteInfoData = MutableLiveData<GroupConversationInviteResponseData>()

    /**
     * Each call launches a separate request, and nothing cancels an earlier one.
     */
    fun inviteDetail(inviteCode: String) {
        viewModelScope.launch {
            DataRepository.getInviteInfo(inviteCode, inviteInfoData, this@NotLoginYetViewModel)
        }
    }
}
