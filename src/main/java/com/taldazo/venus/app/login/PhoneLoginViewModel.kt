/*
 * Forwards a phone passcode request to DataRepository inside viewModelScope, passing
 * phoneVerifyResult and this view model along with the request data.
 */
package com.taldazo.venus.app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.CommonResponse
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import kotlinx.coroutines.launch

class PhoneLoginViewModel: BaseViewModel() {
    /**
     * Declared val, unlike the email flow, so one observer stays attached across every request.
     */
    val phoneVerifyResult = MutableLiveData<CommonResponse<Any>>()

    fun sendPhonePasscode(phone: String, source: String, dialCode: String, reCAPTCHAToken:String?, hCaptchaToken:String?) {
        viewModelScope.launch {
            // Both captcha tokens are nullable and are forwarded unchanged.
            DataRepository.sendPhonePasscode(phone, source, dialCode, source, reCAPTCHAToken, hCaptchaToken,phoneVerifyResult, this@PhoneLoginViewModel)
        }
    }
}
