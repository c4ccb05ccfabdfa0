/*
 * Forwards three requests for the wheel action screen to LiveWheelDataRepository: listing actions,
 * adding a custom action and deleting one. Each runs in its own viewModelScope coroutine, so
 * pending work is cancelled when the ViewModel is cleared. The list call passes the
 * wheelActionListInfo LiveData, while the add and delete calls pass the caller's lambda instead,
 * and all three also pass customREE().
 */
package com.taldazo.venus.app.live.wheel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.LiveWheelDataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.WheelAction
import com.taldazo.venus.model.WheelActionListInfo
import kotlinx.coroutines.launch

class LiveWheelEditActionViewModel : BaseViewModel() {
    val wheelActionListInfo = MutableLiveData<WheelActionListInfo>()
    fun getLiveWheelActionList() {
        viewModelScope.launch {
            LiveWheelDataRepository.getWheelActionListInfo(wheelActionListInfo, customREE())
        }
    }

    fun addWheelCustomAction(actionName: String, result: (WheelAction) -> Unit) {
        viewModelScope.launch {
            LiveWheelDataRepository.addWheelCustomAction(actionName, result, customREE())
        }
    }

    fun deleteWheelCustomAction(actionId: String, result: (String) -> Unit) {
        viewModelScope.launch {
            LiveWheelDataRepository.deleteWheelCustomAction(actionId, result, customREE())
        }
    }
}
