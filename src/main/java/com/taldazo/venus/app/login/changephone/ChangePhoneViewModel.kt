/*
 * Runs each phone-change request in viewModelScope, so pending calls are cancelled when the view
 * model is cleared; most results return through callbacks, but passcode sending reports through
 * codeSentResponse.
 */
package com.taldazo.venus.app.login.changephone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.CommonResponse
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.LoginDataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.MobilePhoneData
import com.taldazo.venus.model.VerifyTokenData
import kotlinx.coroutines.launch

class ChangePhoneViewModel : BaseViewModel() {
    /**
     * Declared var because resetLiveData swaps in a new instance, so observers must re-attach
     * after a reset.
     */
    var codeSentResponse = MutableLiveData<CommonResponse<Any>>()
    fun sendCodeByOriginalPhone(result: () -> Unit) {
        viewModelScope.launch {
            LoginDataRepository.sendCodeByOriginalPhone(result, this@ChangePhoneViewModel)
        }
    }
    fun verifyCodeByOriginalPhone(passcode: String, result: (VerifyTokenData) -> Unit) {
        viewModelScope.launch {
            LoginDataRepository.verifyCodeByOriginalPhone(passcode, result, this@ChangePhoneViewModel)
        }
    }
    fun changeBindMobile(verifyToken: String, phone: String, passcode: String, result: (MobilePhoneData) -> Unit) {
        viewModelScope.launch {
            LoginDataRepository.changeBindMobile(verifyToken, phone, passcode, result, this@ChangePhoneViewModel)
        }
    }
    fun sendPhonePasscode(phone: String, dialCode: String, reCAPTCHAToken: String?, hCAPTCHAToken: String?) {
        viewModelScope.launch {
            // The same "change_bind" literal fills two arguments, and the response is posted to
            // codeSentResponse.
            DataRepository.sendPhonePasscode(phone, "change_bind", dialCode, "change_bind", reCAPTCHAToken, hCAPTCHAToken, codeSentResponse, this@ChangePhoneViewModel)
        }
    }

    override fun resetLiveData() {
        super.resetLiveData()
        // A fresh instance holds no value, so a newly attached observer gets no earlier response.
        codeSentResponse = MutableLiveData()
    }
}
