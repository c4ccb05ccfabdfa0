/*
 * Base view model that exposes remote errors and loading states as LiveData, so the fragment can
 * observe them. It acts as its own RemoteEventEmitter, and customREE can build further emitters
 * that add callbacks for a single call.
 */
package com.taldazo.venus.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent

abstract class BaseViewModel : ViewModel(), RemoteEventEmitter {
    var rfTag: String? = null
    var errorInfo = MutableLiveData<Pair<Int, String>>()

    /*
     * 全局Loading状态，为LOADING时需要显示Loading
     */
    var loadingStatsLiveData = MutableLiveData<StatusEvent>()

    override fun onError(code: Int, msg: String) {
        // postValue lets network callbacks report from background threads.
        errorInfo.postValue(Pair(code, msg))
    }

    override fun onEvent(event: StatusEvent) {
        loadingStatsLiveData.postValue(event)
    }

    fun customREE(
        addBaseError: Boolean = true,
        addBaseEvent: Boolean = true,
        isLoading: ((Boolean) -> Unit)? = null,
        onFailed: ((Int, String) -> Unit)? = null,
    ): RemoteEventEmitter {
        // The returned emitter always calls the optional callbacks after the base forwarding, and
        // the flags only control that forwarding.
        return object : RemoteEventEmitter {
            override fun onError(code: Int, msg: String) {
                if (addBaseError) {
                    this@BaseViewModel.onError(code, msg)
                }
                onFailed?.invoke(code, msg)
            }

            override fun onEvent(event: StatusEvent) {
                if (addBaseEvent) {
                    this@BaseViewModel.onEvent(event)
                }
                // Passes true only for LOADING and false for every other event.
                isLoading?.invoke(event == StatusEvent.LOADING)
            }
        }
    }

    open fun resetLiveData() {
        // Replaces the instances, so observers attached to the old ones must observe again to get
        // later updates.
        errorInfo = MutableLiveData()
        loadingStatsLiveData = MutableLiveData()
    }
}
