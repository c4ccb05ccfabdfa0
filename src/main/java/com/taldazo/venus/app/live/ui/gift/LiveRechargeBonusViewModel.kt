/*
 * Runs each recharge-bonus request to DataRepository inside viewModelScope. Failures and loading
 * state go to the caller through customREE, or through the view model itself for maybeLater. A
 * recharge is a pre-request, whose result is written to rechargeResultData, then a post-request,
 * whose result is handed to a callback. reset clears the error and replaces the result LiveData.
 */
package com.taldazo.venus.app.live.ui.gift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.PaymentInfo
import com.taldazo.venus.model.RechargeResult
import kotlinx.coroutines.launch
import timber.log.Timber

class LiveRechargeBonusViewModel : BaseViewModel() {
    /**
     * Declared var because reset swaps in a new instance, so observers of the old one see no later
     * results and must re-subscribe.
     */
    var rechargeResultData: MutableLiveData<RechargeResult> =
        MutableLiveData<RechargeResult>()

    fun maybeLater(type: Int) {
        viewModelScope.launch {
            // The view model itself is passed as the last argument, not a customREE handler.
            DataRepository.bonusMaybeLatered(
                type,
                null,
                null,
                null,
                this@LiveRechargeBonusViewModel
            )
        }
    }

    /**
     * 充值前置请求，结果写入 rechargeResultData；正在加载时直接返回
     * @param productId 商品id
     * @param isLoading 显示调用loading
     */
    fun cardsRechargeBefore(
        productId: String,
        conId: String?,
        isFirstRecharge: Int?,
        activityName: String?,
        source: Int,
        rfSource: String?,
        onError: (Int, String) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        Timber.d("cardsRecharge 2 ${loadingStatsLiveData.value == StatusEvent.LOADING}")
        // While the shared loading state is LOADING, a second call sends nothing and neither
        // callback runs.
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            DataRepository.cardsRechargeBefore(
                productId,
                conId,
                isFirstRecharge,
                null,
                activityName,
                source,
                rfSource,
                rechargeResultData,
                customREE(onFailed = onError, isLoading = isLoading)
            )
        }
    }

    /**
     * 充值后置请求
     * @param result 充值结果回调
     * @param isLoading 显示调用loading
     */
    fun cardsRechargeAfter(
        paymentIntentId: String?,
        conId: String?,
        activityName: String?,
        source: Int,
        rfSource: String?,
        result: (RechargeResult?) -> Unit,
        onError: (Int, String) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            val data = DataRepository.cardsRechargeAfter(
                paymentIntentId,
                conId,
                0,
                null,
                activityName,
                source,
                rfSource,
                customREE(onFailed = onError, isLoading = isLoading)
            )
            // Runs only after cardsRechargeAfter returns inside the coroutine; the callback type
            // allows a null result.
            result(data)
        }
    }

    /**
     * 获取卡列表
     */
    fun getCardList(
        result: (PaymentInfo) -> Unit
    ) {
        viewModelScope.launch {
            // Has no loading guard, unlike cardsRechargeBefore; result is handed to the repository
            // instead of being called here.
            DataRepository.cardList(
                result,
                null,
                customREE()
            )
        }
    }

    /**
     * 清空错误信息并重置充值结果
     */
    fun reset() {
        // postValue delivers the cleared error on the main thread later, possibly after this
        // method returns.
        this.errorInfo.postValue(0 to "")
        this.rechargeResultData = MutableLiveData<RechargeResult>()
    }
}
