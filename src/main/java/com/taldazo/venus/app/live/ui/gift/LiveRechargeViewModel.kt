/*
 * Backs the live-room recharge screen by launching repository calls in viewModelScope and exposing
 * their results. Three calls hand the repository a LiveData field to fill. getCardList and
 * cardsRechargeAfter deliver their results through callbacks instead. Loading and failure
 * callbacks travel through customREE, and reset swaps every result holder for a fresh instance.
 */
package com.taldazo.venus.app.live.ui.gift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.PaymentInfo
import com.taldazo.venus.model.RechargeBonusData
import com.taldazo.venus.model.RechargeResult
import kotlinx.coroutines.launch
import timber.log.Timber

class LiveRechargeViewModel: BaseViewModel() {

    /**
     * Filled by productBonus.
     */
    var rechargeBonusLiveData = MutableLiveData<RechargeBonusData>() // 底部bonus+
    /**
     * Filled by showBonusTips, which also passes this view model to the repository.
     */
    var rechargeBonusData = MutableLiveData<Pair<BonusTipsData, Int>>() // 底部Bonus＋
    var packagesExtData = MutableLiveData<LivePackageExt?>()
    var packagesData = MutableLiveData<List<LivePackageData>>()
    /**
     * Posted by cardsRechargeBefore; cardsRechargeAfter never writes here and hands its result to
     * a callback instead.
     */
    var rechargeResultData = MutableLiveData<RechargeResult>()

    fun getCardList(result: (PaymentInfo) -> Unit){
        viewModelScope.launch {
            // The card list reaches the caller only through result; no field of this class stores
            // it.
            DataRepository.cardList(result, null, customREE())
        }
    }


    fun cardsRechargeBefore(
        productId: String, conId: String?,
        isFirstRecharge: Int?, giftId: String?, activityName: String?, source:Int, rfSource:String?,
        onError:(Int, String)->Unit, isLoading:(Boolean)->Unit,
    ) {
        Timber.d("cardsRecharge 2")
        // Skip while a request is already in progress
        if (loadingStatsLiveData.value == StatusEvent.LOADING){
            return
        }
        viewModelScope.launch {
            // The outcome goes into rechargeResultData rather than being returned, so callers must
            // observe that field, while onError and isLoading are carried inside customREE.
            DataRepository.cardsRechargeBefore(productId, conId, isFirstRecharge, giftId, activityName, source, rfSource, rechargeResultData,
                customREE(
                    isLoading = isLoading,
                    onFailed = onError
                )
            )
        }
    }


    fun cardsRechargeAfter(
        paymentIntentId: String,
        conId: String?,
        isFirstRecharge: Int?,
        giftId: String?,
        activityName: String?,
        source:Int, rfSource:String?,
        result: (RechargeResult?) -> Unit,
        onError: (Int, String) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            val reult = DataRepository.cardsRechargeAfter(paymentIntentId, conId, isFirstRecharge, giftId, activityName, source, rfSource,
                customREE(
                    isLoading = isLoading,
                    onFailed = onError
                )
            )
            // The callback accepts a nullable RechargeResult and runs after the repository call
            // completes, so it must cope with a missing result.
            result(reult)
        }
    }



    fun productBonus(
        productId: String?, isFirstRecharge: Int?, activityName: String?,
        isLoading: (Boolean) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        viewModelScope.launch {
            DataRepository.productBonus(productId, isFirstRecharge, activityName, rechargeBonusLiveData,
                customREE(
                    isLoading = isLoading,
                    onFailed = onError
                )
            )
        }
    }

    fun showBonusTips(source:Int) {
        viewModelScope.launch {
            // Unlike the other calls, no loading or error callbacks are passed here.
            DataRepository.showBonusTips(source, rechargeBonusData, this@LiveRechargeViewModel)
        }
    }

    fun reset() {
        // Each holder is replaced, not cleared, so observers on the old instances stop receiving
        // updates and views must observe the new ones.
        packagesData = MutableLiveData<List<LivePackageData>>()
        rechargeBonusData = MutableLiveData<Pair<BonusTipsData, Int>>() // 底部Bonus＋
        rechargeBonusLiveData = MutableLiveData<RechargeBonusData>()
        // postValue queues the change for the main thread, so observers see it after reset
        // returns.
        errorInfo.postValue(Pair(0, ""))
        packagesExtData = MutableLiveData<LivePackageExt?>()
        rechargeResultData = MutableLiveData<RechargeResult>()
    }



}
