/*
 * Checks whether a username is free. The repository call runs in viewModelScope, writes its answer
 * into checkResult, and reports failures to the caller's onError through customREE.
 */
package com.taldazo.venus.app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.CommonResponse
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import kotlinx.coroutines.launch

class SetUserNameViewModel : BaseViewModel() {
    /** Replaced by the screen after each answer, so a new observer gets no earlier result. */
    var checkResult = MutableLiveData<CommonResponse<Any>>()

    /**
     * onError receives an Int and a String when a check fails. A check skipped because another is
     * loading calls nothing at all.
     */
    fun checkUserName(username: String, onError: (Int, String) -> Unit) {
        // Taps during a pending check are ignored, so only one request runs at a time.
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            DataRepository.checkUsernameAvailability(username, checkResult, customREE(false, onFailed = onError))
        }
    }
}
