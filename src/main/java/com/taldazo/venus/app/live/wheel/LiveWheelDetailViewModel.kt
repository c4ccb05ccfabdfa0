/*
 * Sends a wheel gift for a live session from a coroutine in viewModelScope, and adds the
 * conversation ID from SessionPreferences to the caller's arguments. The class never writes to its
 * two LiveData fields itself. It passes them to LiveWheelDataRepository along with the loading
 * callback wrapped by customREE.
 */
package com.taldazo.venus.app.live.wheel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.LiveWheelDataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.LiveSendGiftResponse
import com.taldazo.venus.model.LiveWheelError
import kotlinx.coroutines.launch

class LiveWheelDetailViewModel : BaseViewModel() {
    val sendWheelGiftLD = MutableLiveData<Pair<LiveSendGiftResponse, String>>()
    var sendWheelErrorLiveData = MutableLiveData<LiveWheelError>()
    fun sendLiveWheelGift(
        giftId: String,
        uuid: String,
        liveId: String,
        source: Int,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // This is read when the coroutine runs, not when sendLiveWheelGift is called.
            val conversationId = SessionPreferences.recentConversationID
            LiveWheelDataRepository.sendLiveWheelGift(
                giftId, uuid, liveId, conversationId, source,
                sendWheelGiftLD, sendWheelErrorLiveData, customREE(isLoading = isLoading)
            )
        }
    }
}
