/*
 * Loads the payment card list and sets a default payment method through DataRepository, handing it
 * one of two LiveData fields for each request. Each call launches in viewModelScope with an
 * emitter that forwards status events to the base class's onEvent and errors to the caller's
 * callback. Calling reset swaps in fresh LiveData objects.
 */
package com.taldazo.venus.app.live.ui.gift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.PaymentInfo
import kotlinx.coroutines.launch

class ChooseWayOfPayViewModel : BaseViewModel() {

    /**
     * Declared var because reset replaces the instance, so observers must re-observe after reset.
     */
    var paymentInfoData = MutableLiveData<PaymentInfo>()
    var defaultPaymentData = MutableLiveData<Any>()

    fun getCardList(onFailed: (msg: String) -> Unit) {
        viewModelScope.launch {
            val remoteEmitter = object : RemoteEventEmitter {
                override fun onEvent(event: StatusEvent) {
                    this@ChooseWayOfPayViewModel.onEvent(event)
                }

                override fun onError(code: Int, msg: String) {
                    // Only the message reaches the caller and the error code is dropped.
                    onFailed(msg)
                }

            }
            DataRepository.cardList(paymentInfoData, null, remoteEmitter)
        }
    }

    fun setDefaultPaymentMethod(paymentKeyId: String, onFailed: (msg: String) -> Unit) {
        viewModelScope.launch {
            val remoteEmitter = object : RemoteEventEmitter {
                override fun onEvent(event: StatusEvent) {
                    this@ChooseWayOfPayViewModel.onEvent(event)
                }

                override fun onError(code: Int, msg: String) {
                    onFailed(msg)
                }

            }
            DataRepository.setDefaultPaymentMethod(paymentKeyId, defaultPaymentData, remoteEmitter)
        }
    }

    fun reset() {
        super.resetLiveData()
        // Observers still attached to the old instances receive nothing from later requests.
        paymentInfoData = MutableLiveData()
        defaultPaymentData = MutableLiveData()
    }
}
