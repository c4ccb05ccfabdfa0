/*
 * Gives the call review screen its data by forwarding three requests to DataRepository or
 * LiveDataRepository inside viewModelScope coroutines. Each request passes the ViewModel itself
 * along, and the optional emitter also relays errors and status events to its onError and onEvent.
 * Bonus tip data arrives through rechargeBonusData, while the pre-call check and recharge packages
 * come back through caller callbacks. reset clears the error state and swaps in a fresh bonus
 * LiveData.
 */
package com.taldazo.venus.app.live.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import kotlinx.coroutines.launch

class ConnectCallReviewViewModel : BaseViewModel() {
    /**
     * This is a var because reset replaces the instance. Observers attached before a reset stay on
     * the old object and receive nothing more until they observe again.
     */
    var rechargeBonusData: MutableLiveData<Pair<BonusTipsData, Int>> = MutableLiveData()


    fun callSendBefore(
        targetUserId: String,
        price: Int,
        result: () -> Unit
    ) {
        // The coroutine belongs to viewModelScope, so it is cancelled when the ViewModel is
        // cleared, and result may then never be called.
        viewModelScope.launch {
            LiveDataRepository.callSendBefore(targetUserId, price, result, this@ConnectCallReviewViewModel)
        }
    }

    fun showBonusTips(source: Int) {
        viewModelScope.launch {
            DataRepository.showBonusTips(source, rechargeBonusData, this@ConnectCallReviewViewModel)
        }
    }

    fun getRechargePackages(
        refer: Int,
        isFirstRecharge: Int?,
        rfSource: String?,
        result: (List<LivePackageData>, LivePackageExt) -> Unit,
        addRemoteEventEmitter: Boolean = false,
        onLoading: ((Boolean) -> Unit)? = null
    ) {
        viewModelScope.launch {
            DataRepository.livePackages(
                refer = refer,
                isFirstRecharge = isFirstRecharge,
                activityName = null,
                rfSource = rfSource,
                result = result,
                remoteEventEmitter = if (addRemoteEventEmitter) {
                    object : RemoteEventEmitter {
                        override fun onError(code: Int, msg: String) {
                            this@ConnectCallReviewViewModel.onError(code, msg)
                        }

                        override fun onEvent(event: StatusEvent) {
                            this@ConnectCallReviewViewModel.onEvent(event)
                            // LOADING gives true, and every other status event gives false, so a
                            // spinner shown on LOADING is hidden by the next event.
                            onLoading?.invoke(event == StatusEvent.LOADING)
                        }

                    }
                } else {
                    null
                }
            )
        }
    }


    fun reset() {
        // postValue sets the pair asynchronously on the main thread, so reset can be called from
        // any thread.
        errorInfo.postValue(0 to "")

        // showBonusTips reads this field at each call, so requests made after reset write into the
        // new instance.
        rechargeBonusData = MutableLiveData()
    }

}
