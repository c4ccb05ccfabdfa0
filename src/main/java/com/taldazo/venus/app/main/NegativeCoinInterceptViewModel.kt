/*
 * Fetches account balance, intercept-check data, recharge bonus tips and recharge packages by
 * launching DataRepository calls in viewModelScope, so the work is cancelled when the ViewModel is
 * cleared. Three calls give the repository one of this class's LiveData fields plus this
 * ViewModel, so results reach observers of those fields rather than return values. Package lists
 * instead come back through the caller's callback.
 */
package com.taldazo.venus.app.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.AccountBalanceData
import com.taldazo.venus.model.AppInterceptData
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import kotlinx.coroutines.launch

class NegativeCoinInterceptViewModel() : BaseViewModel() {
    val interceptCheckLD = MutableLiveData<AppInterceptData>()

    val accountBalanceData = MutableLiveData<AccountBalanceData>()
    fun getAccountBalance(activityName: String) {
        viewModelScope.launch {
            DataRepository.getAccountBalance(
                activityName = activityName,
                accountBalanceData,
                this@NegativeCoinInterceptViewModel
            )
        }
    }

    fun appInterceptCheck() {
        viewModelScope.launch {
            DataRepository.appInterceptCheck(
                interceptCheckLD,
                this@NegativeCoinInterceptViewModel
            )
        }
    }



    /**
     * Each value pairs the tips with an Int, and showBonusTips passes its source to the repository
     * along with this field.
     */
    var rechargeBonusData = MutableLiveData<Pair<BonusTipsData,Int>>()

    fun showBonusTips(source:Int) {
        viewModelScope.launch {
            DataRepository.showBonusTips(source,rechargeBonusData, this@NegativeCoinInterceptViewModel)
        }
    }

    /**
     * This call is not launched in viewModelScope: it suspends in the caller's coroutine, so its
     * lifetime follows the caller.
     */
    suspend fun negativeCoinRechargeClicked() = DataRepository.negativeCoinRechargeClicked(this)

    fun getRechargePackages(
        refer: Int, isFirstRecharge: Int?, rfSource: String, activityName: String,
        result: (List<LivePackageData>, LivePackageExt?) -> Unit,
    ) {
        viewModelScope.launch {
            // livePackages takes activityName before rfSource, the reverse of this method's
            // parameter order, and the result callback is passed straight through.
            DataRepository.livePackages(refer, isFirstRecharge, activityName, rfSource, result,customREE())
        }
    }
}
