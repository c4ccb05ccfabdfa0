/*
 * Sends an email verification request for the account screen in viewModelScope, so the request is
 * cancelled when the ViewModel is cleared.
 */
package com.taldazo.venus.app.main.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taldazo.venus.api.LoginDataRepository
import com.taldazo.venus.base.BaseViewModel

import kotlinx.coroutines.launch

class AccountViewModel : BaseViewModel() {

    /**
     * Passed to the repository as the success channel; the activity reacts to each emission and
     * ignores its value.
     */
    val verifyLiveData: MutableLiveData<Any> = MutableLiveData()

    fun sendVerify(
        email: String,
        onError: (code: Int, msg: String) -> Unit,
        isLoading: (isLoading: Boolean) -> Unit
    ) {

        viewModelScope.launch {
            LoginDataRepository.sendVerify(
                email,
                verifyLiveData,
                customREE(
                    addBaseError = false,
                    isLoading = isLoading,
                    onFailed = onError
                )
            )
        }
    }
}
