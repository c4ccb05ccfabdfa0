/*
 * Sends live-room requests to DataRepository from coroutines in viewModelScope, so they stop when
 * the ViewModel is cleared. Live state is written to LiveData supplied by the caller, and the live
 * token is written to the shared liveTokenInfo. Only one token request runs at a time: each call
 * cancels the previous job. A failed token request schedules another one five seconds later. The
 * pause, resume and screen-mode methods only report events.
 */
package com.taldazo.venus.app.live.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.JoinLiveError
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.LiveStateInfo
import com.taldazo.venus.model.TokenInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class LiveWindowViewModel : BaseViewModel() {

    /**
     * Holds the running token request, or its delayed retry, so the next getLiveToken call can
     * cancel it.
     */
    private var liveTokenRequestJob: Job? = null
    val liveTokenInfo = MutableLiveData<TokenInfo>()


    fun getLiveState(
        liveId: String,
        liveStateInfoLiveData: MutableLiveData<Pair<LiveStateInfo?, JoinLiveError?>>,
        onError: (errorCode: Int, errorMessage: String) -> Unit,
        isLoading: ((loading: Boolean) -> Unit)?
    ) {
        viewModelScope.launch {
            val liveStateResultData = customREE(onFailed = onError, isLoading = isLoading)
            DataRepository.getLiveState(
                liveId,
                liveStateInfoLiveData,
                liveStateResultData
            )
        }
    }

    /**
     * 获取直播token
     */
    fun getLiveToken(liveId: String, delayTime: Long = 0L) {
        Timber.d("liveId:$liveId delayTime:$delayTime")
        // Cancelling first stops repeated calls or retries from stacking up parallel token
        // requests.
        liveTokenRequestJob?.cancel()
        liveTokenRequestJob = viewModelScope.launch(Dispatchers.IO) {
            if (delayTime > 0) {
                delay(delayTime)
            }
            // On failure, getLiveToken is called again with a 5000 ms delay, which replaces this
            // job; retries keep repeating every five seconds for as long as failures are reported.
            val liveTokenResultData = customREE(false, false, onFailed = { _, _ -> getLiveToken(liveId, 5000) })
            DataRepository.getLiveToken(liveId, liveTokenInfo, liveTokenResultData)
        }
    }

    fun liveUIResume(liveId: String, userType: Int) {
        viewModelScope.launch {
            // The timestamp is taken inside the coroutine, when the event is sent to the
            // repository.
            DataRepository.liveUIResume(liveId, userType, System.currentTimeMillis())
        }
    }

    fun liveUIPause(liveId: String, userType: Int) {
        viewModelScope.launch {
            DataRepository.liveUIPause(liveId, userType, System.currentTimeMillis())
        }
    }

    /**
     * 上报直播画面是小窗还是全屏
     */
    fun reportLiveScreen(isWindowScreen: Boolean, liveId: String, hostUserId: String, liveUserNum: Int) {
        viewModelScope.launch {
            // All values are strings, so the user count is converted, for example 12 becomes "12".
            val param = mapOf(
                "action" to if (isWindowScreen) "window_screen" else "full_screen",
                "live_id" to liveId,
                "user_id" to SessionPreferences.id,
                "host_id" to hostUserId,
                "live_user_num" to liveUserNum.toString()
            )
            DataRepository.liveCommonReport(param, null)
        }
    }
}
