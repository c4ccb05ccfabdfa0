/*
 * Loads a group conversation by id: getConversationData starts a coroutine tied to this view
 * model's lifetime and passes the id, conversationLiveData and the view model itself to the
 * repository.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.BaseGiftViewModel
import com.taldazo.venus.model.ConversationResponseData
import kotlinx.coroutines.launch

class QrScanProcessViewModel: BaseGiftViewModel() {
    val conversationLiveData: MutableLiveData<ConversationResponseData> = MutableLiveData()

    fun getConversationData(conId: String) {
        viewModelScope.launch {
            DataRepository.fetchGroupConversation(conId, conversationLiveData, this@QrScanProcessViewModel)
        }
    }
}
