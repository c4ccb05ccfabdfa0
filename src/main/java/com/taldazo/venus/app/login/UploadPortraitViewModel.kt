/*
 * Runs the portrait upload and the phone signup in viewModelScope and delivers each result through
 * a LiveData held here, resultData for the upload and signupData for the signup. Both calls pass
 * the caller's loading callback to the repository through customREE.
 */
package com.taldazo.venus.app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.LoginData
import java.io.File
import kotlinx.coroutines.launch

class UploadPortraitViewModel : BaseViewModel() {
    var resultData: MutableLiveData<String> = MutableLiveData()

    fun uploadAvatar(path: String, loading: ((Boolean) -> Unit)) {
        // While loadingStatsLiveData holds StatusEvent.LOADING the call returns without launching,
        // so repeated taps during that state start no extra upload.
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            // The file name is the last segment of the path: "/sdcard/a/p.jpg" gives "p.jpg".
            DataRepository.uploadPortraitInRegister(
                path, File(path).name, resultData,
                customREE(
                    isLoading = loading
                )
            )
        }
    }

    val signupData: MutableLiveData<LoginData> = MutableLiveData()
    fun doPhoneSignup(
        phone: String,
        passcode: String,
        username: String,
        portrait: String?,
        birthday: String?,
        fullName: String?,
        rfSource: String,
        isLoading: (Boolean) -> Unit
    ) {
        // Unlike uploadAvatar, this launches without checking loadingStatsLiveData.
        viewModelScope.launch {
            // The invite id is read from SessionPreferences at call time.
            DataRepository.loginPhone(
                phone,
                passcode,
                username,
                portrait,
                SessionPreferences.currentInviteId,
                birthday,
                fullName,
                rfSource,
                signupData,
                customREE(
                    isLoading = isLoading
                )
            )
        }
    }
}
