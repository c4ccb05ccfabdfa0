/*
 * Accepts a group conversation invite and cancels a sensitive one. Accepting runs in
 * viewModelScope and hands DataRepository the code, the optional confirmation flag, the LiveData
 * to fill and this view model. Cancelling posts the code and flag to ConversationDataRepository on
 * the IO dispatcher.
 */
package com.taldazo.venus.app.qrcode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.GroupInviteError
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.GroupConversationInviteResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InviteProcessingViewModel : BaseViewModel(){

    /**
     * The response and the error share one pair. This class never sets the value, so what
     * observers see comes from DataRepository.
     */
    val acceptResultData = MutableLiveData<Pair<GroupConversationInviteResponseData?,GroupInviteError?>>()

    /**
     * A null confirmSensitive is passed on as is, for a first attempt with no sensitivity
     * confirmation.
     */
    fun acceptGroupConversationInvite(inviteCode:String, confirmSensitive:Int? = null){
        viewModelScope.launch {
            DataRepository.acceptGroupConversationInvite(inviteCode,confirmSensitive,acceptResultData,this@InviteProcessingViewModel)
        }
    }

    // Runs outside the view model scope so the cancel request survives the screen closing
    fun inviteSensitiveCancel(inviteCode : String,confirmSensitive: Int){
        GlobalScope.launch(Dispatchers.IO) {
            ConversationDataRepository.inviteSensitiveCancel(inviteCode,confirmSensitive)
        }
    }

}
