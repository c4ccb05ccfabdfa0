/*
 * Sends wheel save and turn-off requests to LiveWheelDataRepository, each inside viewModelScope so
 * the work ends when the view model is cleared. Both methods first build an emitter from customREE
 * with the caller's isLoading callback and pass it on; saving delivers through saveLiveWheelLD,
 * turn-off through the didTurnOffWheel callback.
 */
package com.taldazo.venus.app.live.wheel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.LiveWheelDataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.LiveWheelSwitchResponse
import kotlinx.coroutines.launch

class LiveWheelSettingsViewModel: BaseViewModel() {
    /**
     * Handed to the repository on each save, so screens observe this instead of a return value.
     */
    val saveLiveWheelLD = MutableLiveData<LiveWheelSwitchResponse>()
    fun saveLiveWheel(actionIds: String, price: Int, liveId: String, wheelId: String?, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            val emitter = customREE(isLoading = isLoading)
            LiveWheelDataRepository.saveLiveWheel(actionIds, price, liveId, wheelId, saveLiveWheelLD, emitter)
        }
    }

    fun turnOffWheel(liveId: String, didTurnOffWheel: () -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            val emitter = customREE(isLoading = isLoading)
            LiveWheelDataRepository.turnOffWheel(liveId, didTurnOffWheel, emitter)
        }
    }
}
