/*
 * Sends a username change for the signed-in user's profile. It builds a one-entry parameter map
 * and hands it, the resultData holder and this view model to DataRepository.updateMyProfile inside
 * viewModelScope.
 */
package com.taldazo.venus.app.main.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.UserData
import kotlinx.coroutines.launch

class EditUsernameViewModel : BaseViewModel() {
    val resultData = MutableLiveData<UserData>()

    fun updateUsername(userName: String) {
        viewModelScope.launch {
            // While the inherited loading status holds LOADING, the call returns without sending,
            // so repeated calls in that state are dropped.
            if (loadingStatsLiveData.value === StatusEvent.LOADING) {
                return@launch
            }
            val params = mapOf("user_name" to userName)
            DataRepository.updateMyProfile(params, resultData, this@EditUsernameViewModel)
        }
    }
}
