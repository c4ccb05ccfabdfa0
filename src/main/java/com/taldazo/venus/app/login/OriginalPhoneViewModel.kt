/*
 * Asks LoginDataRepository to send a passcode to email for a phone number, handing it
 * emailVerifyResult and this view model, and ignores repeat requests while loading; reset swaps in
 * a fresh LiveData.
 */
package com.taldazo.venus.app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.LoginDataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.PasscodeToEmailData
import kotlinx.coroutines.launch

class OriginalPhoneViewModel: BaseViewModel() {
    /**
     * Declared var so reset can replace it, so observers must subscribe again to the new instance
     * afterwards.
     */
    var emailVerifyResult = MutableLiveData<PasscodeToEmailData>()

    fun sendPasscodeToEmail(phone: String) {
        // Skips launching while loadingStatsLiveData reports LOADING, so repeated calls during an
        // active request start no second one.
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            LoginDataRepository.sendPasscodeToEmail(phone, emailVerifyResult, this@OriginalPhoneViewModel)
        }
    }

    /**
     * new一个emailVerifyResult对象进去，让旧的emailVerifyResult与viewModel断联
     */
    fun reset(){
        emailVerifyResult = MutableLiveData()
    }
}
