/*
 * Sends the birthday string to DataRepository.checkBirthday from viewModelScope. The request is
 * skipped while loadingStatsLiveData reports LOADING, so repeated taps start nothing new. A
 * success arrives through birthDayData, and onError is passed on through customREE with its code
 * and message.
 */
package com.taldazo.venus.app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.CommonResponse
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import kotlinx.coroutines.launch

class BirthdayViewModel : BaseViewModel() {

    var birthDayData = MutableLiveData<CommonResponse<Any>>()

    fun checkBirthday(birthday: String, onError: (code: Int, msg: String) -> Unit) {
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            DataRepository.checkBirthday(birthday, birthDayData, customREE { code, msg -> onError(code, msg) })
        }
    }
}
