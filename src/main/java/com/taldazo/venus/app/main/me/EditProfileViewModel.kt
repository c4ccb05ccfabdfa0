/*
 * Uploads a new avatar image. uploadAvatar takes the file name from the last part of the path and
 * builds an error handler with customREE that drives the caller's isLoading callback. It passes
 * the path, file name, resultData and that handler to DataRepository.uploadPortrait.
 */
package com.taldazo.venus.app.main.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.UserData
import java.io.File
import kotlinx.coroutines.launch

class EditProfileViewModel : BaseViewModel() {

    val resultData = MutableLiveData<UserData>()

    fun uploadAvatar(path: String, isLoading: (isLoading: Boolean) -> Unit) {
        viewModelScope.launch {
            val fileName = File(path).name
            val error = customREE(
                // 请求发起时有用，用来让界面进入loading状态
                isLoading = isLoading
            )
            DataRepository.uploadPortrait(path, fileName, resultData, error)
        }
    }
}
