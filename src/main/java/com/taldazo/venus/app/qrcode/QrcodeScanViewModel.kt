/*
 * Starts group-invite acceptance on viewModelScope and exposes the outcome as acceptResultData.
 * The activity reads a non-null first as success and a non-null second as an error.
 */
package com.taldazo.venus.app.qrcode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.GroupInviteError
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.GroupConversationInviteResponseData

import kotlinx.coroutines.launch

class QrcodeScanViewModel : BaseViewModel() {

    val acceptResultData = MutableLiveData<Pair<GroupConversationInviteResponseData?, GroupInviteError?>>()

    /**
     * Passes confirmSensitive through, null by default, and hands the repository this LiveData and
     * the view model itself.
     */
    fun acceptGroupConversationInvite(inviteCode: String, confirmSensitive: Int? = null) {
        viewModelScope.launch {
            DataRepository.acceptGroupConversationInvite(
                inviteCode,
                confirmSensitive,
                acceptResultData, this@QrcodeScanViewModel
            )
        }
    }
}
