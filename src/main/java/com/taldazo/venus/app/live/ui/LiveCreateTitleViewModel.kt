/*
 * Sends a live stream's title update through the repository from the view model scope. The loading
 * callback is wrapped in an emitter from customREE, the two settings before the title are passed
 * as null, and result is handed on for the repository to invoke.
 */
package com.taldazo.venus.app.live.ui

import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * @Description: 直播相关ViewModel
 */
class LiveCreateTitleViewModel : BaseViewModel() {

    fun liveSettingUpdate(
        liveId: String,
        title: String?,
        result: () -> Unit,
        isLoading: (Boolean) -> Unit,
    ) {
        viewModelScope.launch {
            val remoteEventEmitter = customREE(isLoading = isLoading)
            DataRepository.liveSettingUpdate(
                liveId,
                null,
                null,
                title,
                result,
                remoteEventEmitter
            )
        }
    }
}
