/*
 * Runs the phone-passcode sign-in and recovery requests for a screen, with no result-handling
 * logic of its own. Every public method checks the shared loading state inherited from
 * BaseViewModel and returns early while a request is loading. Otherwise it starts a coroutine in
 * viewModelScope that calls a repository, passing the target LiveData and this view model. Results
 * reach the UI only through the four LiveData fields.
 */
package com.taldazo.venus.app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taldazo.venus.api.CommonResponse
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.LoginDataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.PasscodeToEmailData
import com.taldazo.venus.model.VerifyPasscodeEmailData

import kotlinx.coroutines.launch

class PhonePasscodeViewModel : BaseViewModel() {

    val codeSentResponse = MutableLiveData<CommonResponse<Any>>()
    /**
     * Written by both phoneLogin and lostAccessPhone, so an observer cannot tell from the value
     * alone which request produced it.
     */
    val loginResponse = MutableLiveData<LoginData>()
    val emailVerifyResult = MutableLiveData<PasscodeToEmailData>()
    val verifyPasscodeEmailLiveData = MutableLiveData<VerifyPasscodeEmailData>()

    fun sendEmailPasscodeAgain(phone: String) {
        // A call made while loading is dropped, not queued; the same check opens every request
        // method here.
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            LoginDataRepository.sendPasscodeToEmail(phone, emailVerifyResult, this@PhonePasscodeViewModel)
        }
    }

    fun sendPasscodeAgain(phone: String,
                          source: String,
                          dialCode: String,
                          reCAPTCHAToken: String?,
                          hCaptchaToken: String?,) {
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            DataRepository.sendPhonePasscode(phone, source, dialCode, source,
                reCAPTCHAToken,  hCaptchaToken, codeSentResponse, this@PhonePasscodeViewModel)
        }
    }

    fun phoneLogin(phone: String, passcode: String, rfSource: String) {
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            // The invite id is read from SessionPreferences when the coroutine runs, not when
            // phoneLogin is called.
            DataRepository.loginPhone(phone, passcode, null, null,
                SessionPreferences.getCurrentInviteId(), "", "", rfSource,
                loginResponse, this@PhonePasscodeViewModel)
        }
    }

    fun lostAccessPhone(phone: String, emailVerifyToken: String, newPhone: String, passcode: String) {
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            LoginDataRepository.lostAccessPhone(phone, emailVerifyToken, newPhone, passcode,
                loginResponse, this@PhonePasscodeViewModel)
        }
    }

    fun verifyPasscodeEmail(phone: String, passcode: String){
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            // The result goes to verifyPasscodeEmailLiveData, separate from the emailVerifyResult
            // used by sendEmailPasscodeAgain.
            LoginDataRepository.verifyPasscodeEmail(phone,passcode, verifyPasscodeEmailLiveData, this@PhonePasscodeViewModel)
        }
    }
}
