/*
 * Runs a card recharge flow for a gift screen by sending purchase requests to DataRepository
 * inside viewModelScope coroutines. cardsRechargeBefore publishes its outcome through
 * rechargeResultData and sends status and errors to both the base view model and the caller's
 * callbacks. cardsRechargeAfter and getCardList pass their results straight to caller lambdas.
 * reset swaps in a fresh LiveData, so existing observers must subscribe again to see later
 * results.
 */
package com.taldazo.venus.app.live.ui.gift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.PaymentInfo
import com.taldazo.venus.model.RechargeResult
import kotlinx.coroutines.launch
import timber.log.Timber

class CardBonusOnceViewModel : BaseViewModel() {
    /**
     * 充值结果
     */
    var rechargeResultData = MutableLiveData<RechargeResult>()
    fun cardsRechargeBefore(
        productId: String,
        conId: String? = null,
        isFirstRecharge: Int? = null,
        activityName: String? = null,
        source: Int,
        rfSource: String? = null,
        onMError: ((code: Int, msg: String) -> Unit),
        onMEvent: ((event: StatusEvent) -> Unit)
    ) {
        Timber.d("cardsRecharge 2")
        // A new request is skipped while the shared loading state already reads LOADING, which
        // stops a second pre-recharge call; the check runs before launch, so two calls made before
        // any LOADING event arrives can both pass.
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            // Each callback first updates the view model's own handlers and then the caller's, so
            // base state changes before the caller reacts.
            val emitter = object : RemoteEventEmitter {
                override fun onError(code: Int, msg: String) {
                    this@CardBonusOnceViewModel.onError(code, msg)
                    onMError(code, msg)
                }

                override fun onEvent(event: StatusEvent) {
                    this@CardBonusOnceViewModel.onEvent(event)
                    onMEvent(event)
                }
            }
            // giftId is always null here, and the outcome arrives through rechargeResultData
            // rather than a return value.
            DataRepository.cardsRechargeBefore(
                productId,
                conId,
                isFirstRecharge,
                giftId = null,
                activityName,
                source,
                rfSource,
                rechargeResultData,
                emitter
            )
        }
    }

    fun cardsRechargeAfter(
        paymentIntentId: String,
        conId: String? = null,
        activityName: String? = null,
        source: Int,
        rfSource: String? = null,
        result: (rechargeResult: RechargeResult?) -> Unit,
        onError: ((code: Int, desc: String) -> Unit),
        isLoading: ((loadingTag: Boolean) -> Unit)
    ) {
        viewModelScope.launch {
            val emitter =
                customREE(isLoading = isLoading, onFailed = onError)
            val rechargeResult = DataRepository.cardsRechargeAfter(
                paymentIntentId,
                conId,
                0,
                null,
                activityName,
                source,
                rfSource,
                emitter
            )
            // Runs only after the suspending call returns, and it can receive null because the
            // result type is nullable.
            result.invoke(rechargeResult)
        }
    }

    fun getCardList(result: (paymentInfo: PaymentInfo) -> Unit) {
        viewModelScope.launch {
            val emitter = customREE()
            DataRepository.cardList(result, null, emitter)
        }
    }

    fun reset() {
        rechargeResultData = MutableLiveData()
    }
}
