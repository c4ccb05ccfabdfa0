/*
 * A view model that launches repository calls for a call-review screen in viewModelScope, so each
 * call is cancelled when the model is cleared. Bonus tips arrive through rechargeBonusData.
 * Package loading can pass errors and status events to the base class handlers. reset clears the
 * error info and replaces the bonus LiveData.
 */
package com.taldazo.venus.app.live.ui.call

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

class ConnectCallReviewV2ViewModel : BaseViewModel() {
    /**
     * This is a var because reset swaps in a new instance, so observers must re-attach after reset
     * to see later updates.
     */
    var rechargeBonusData: MutableLiveData<Pair<BonusTipsData, Int>> = MutableLiveData()
    fun callSendBefore(targetUserId: String, price: Int, result: () -> Unit) {
        viewModelScope.launch {
            // This view model is passed along with the callback, and the repository decides when
            // result runs.
            LiveDataRepository.showSendBefore(targetUserId, price, result, this@ConnectCallReviewV2ViewModel)
        }
    }



    fun showBonusTips(source: Int) {
        viewModelScope.launch {
            // The repository receives whichever rechargeBonusData instance is current when this
            // coroutine starts.
            DataRepository.showBonusTips(source, rechargeBonusData, this@ConnectCallReviewV2ViewModel)
        }
    }


    fun getRechargePackages(refer: Int, isFirstRecharge: Int?, rfSource: String?, result: (List<LivePackageData>, LivePackageExt) -> Unit, addRemoteEventEmitter: Boolean = false, onLoading: ((Boolean) -> Unit)? = null) {
        viewModelScope.launch {
            // Without an emitter the request runs silently, with no error or loading callbacks
            DataRepository.livePackages(refer, isFirstRecharge, null, rfSource, result,
                    when {
                        addRemoteEventEmitter -> {
                            object : RemoteEventEmitter {
                                override fun onError(code: Int, msg: String) {
                                    this@ConnectCallReviewV2ViewModel.onError(code, msg)
                                }

                                override fun onEvent(event: StatusEvent) {
                                    this@ConnectCallReviewV2ViewModel.onEvent(event)
                                    // Only LOADING reports true, and every other status event
                                    // reports false.
                                    onLoading?.invoke(event == StatusEvent.LOADING)
                                }
                            }
                        }
                        else -> null
                    }
            )

        }
    }








    fun reset() {
        // postValue applies the cleared pair asynchronously on the main thread.
        this.errorInfo.postValue(Pair(0, ""))
        this.rechargeBonusData = MutableLiveData()
    }
}
