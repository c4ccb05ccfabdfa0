/*
 * Drives the welcome recharge bonus flow: bonus gifts for a product, recharge packages, a two-step
 * card payment and the saved card list. Each call launches a coroutine in viewModelScope that
 * delegates to DataRepository. Results arrive through the two LiveData fields or caller lambdas,
 * with loading and failures routed through handlers built by customREE.
 */
package com.taldazo.venus.app.live.ui.gift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.PaymentInfo
import com.taldazo.venus.model.RechargeBonusData
import com.taldazo.venus.model.RechargeResult
import com.taldazo.venus.api.StatusEvent
import kotlinx.coroutines.launch
import timber.log.Timber

// 专用于欢迎充值优惠的VM
class WelcomeRechargeBonusViewModel : BaseViewModel() {
    // 充值赠送优惠的礼物数据
    var rechargeBonusLiveData = MutableLiveData<RechargeBonusData>()

    // 充值后的充值结果数据
    var rechargeResultData = MutableLiveData<RechargeResult>()

    /**
     * Bonus data is posted into rechargeBonusLiveData instead of being returned, and the second
     * repository argument is always 1.
     */
    fun productBonus(productId: String?, activityName: String?, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            DataRepository.productBonus(
                productId, 1, activityName, rechargeBonusLiveData,
                customREE(isLoading = isLoading)
            )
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
            // 仅在需要时才附加远程事件回调
            val emitter = if (addRemoteEventEmitter) customREE(isLoading = onLoading) else null
            // Packages come back only through result, and the third argument is always null.
            com.taldazo.venus.api.DataRepository.livePackages(
                refer, isFirstRecharge, null, rfSource,
                result,
                emitter
            )
        }
    }

    fun cardsRechargeBefore(
        productId: String,
        conId: String?,
        isFirstRecharge: Int?,
        giftId: String?,
        source: Int,
        rfSource: String?,
        onError: (Int, String) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        Timber.d("cardsRecharge 2")
        // Returns without launching while a request is marked LOADING, so a repeated tap cannot
        // start a second pre-payment call. onError is not called in that case.
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            com.taldazo.venus.api.DataRepository.cardsRechargeBefore(
                productId,
                conId,
                isFirstRecharge,
                giftId,
                null,
                source,
                rfSource,
                rechargeResultData,
                customREE(false, isLoading = isLoading, onFailed = onError)
            )
        }
    }

    fun cardsRechargeAfter(
        paymentIntentId: String,
        conId: String?,
        isFirstRecharge: Int?,
        giftId: String?,
        source: Int,
        rfSource: String?,
        result: (RechargeResult?) -> Unit,
        onError: (Int, String) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // Here the repository returns the result directly instead of posting to
            // rechargeResultData. result runs once the call finishes and may receive null.
            val data = com.taldazo.venus.api.DataRepository.cardsRechargeAfter(
                paymentIntentId,
                conId,
                isFirstRecharge,
                giftId,
                null,
                source,
                rfSource,
                customREE(isLoading = isLoading, onFailed = onError)
            )
            result(data)
        }
    }

    fun getCardList(result: (PaymentInfo) -> Unit) {
        viewModelScope.launch {
            com.taldazo.venus.api.DataRepository.cardList(result, null, customREE())
        }
    }

    /**
     * The fields are replaced, not cleared, so observers on the old instances get no further
     * updates and must observe the new ones.
     */
    fun reset() {
        rechargeBonusLiveData = MutableLiveData()
        errorInfo = MutableLiveData()
        rechargeResultData = MutableLiveData()
    }
}
