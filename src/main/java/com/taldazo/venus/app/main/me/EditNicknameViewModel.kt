/*
 * Sends a nickname change to the server for EditNicknameActivity. updateNickname does nothing
 * while loadingStatsLiveData reports LOADING. Otherwise it builds a one-entry map under "nickname"
 * and passes it, with resultData and this view model, to DataRepository.updateMyProfile.
 */
package com.taldazo.venus.app.main.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.UserData
import kotlinx.coroutines.launch

class EditNicknameViewModel : BaseViewModel() {

    val resultData = MutableLiveData<UserData>()

    fun updateNickname(nickname: String) {
        viewModelScope.launch {
            if (loadingStatsLiveData.value == StatusEvent.LOADING) {
                return@launch
            }
            val data = mutableMapOf<String, String>()
            data.put("nickname", nickname)
            DataRepository.updateMyProfile(data, resultData, this@EditNicknameViewModel)
        }
    }

}
