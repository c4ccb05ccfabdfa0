/*
 * Starts gift-sending, bonus-tip and recharge-package requests, each in a coroutine on
 * viewModelScope that hands the work to DataRepository or LiveDataRepository. Results come back
 * through the two LiveData fields, which the repositories receive as arguments, or through
 * caller-supplied callbacks. The view model passes itself as the remote event emitter, except when
 * loading packages, which uses a custom emitter or none.
 */
package com.taldazo.venus.app.live.ui.gift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.LiveSendGiftResponse

import kotlinx.coroutines.launch

/**
 * @Description 发送礼物使用
 */
class CreateMissionGiftViewModel : BaseViewModel() {

    /**
     * Nullable, so a null response can be posted here as well as a successful one.
     */
    val sendGiftLiveData = MutableLiveData<LiveSendGiftResponse?>()
    val rechargeBonusData = MutableLiveData<Pair<BonusTipsData, Int>>()

    fun sendTextGift(
        conId: String,
        giftId: String,
        uuid: String,
        liveId: String,
        text: String,
        source: Int
    ) {
        // Running on viewModelScope cancels the request when the view model is cleared.
        viewModelScope.launch {
            LiveDataRepository.sendMissionGift(
                conId = conId,
                giftId = giftId,
                uuid = uuid,
                liveId = liveId,
                text = text,
                source = source,
                liveData = sendGiftLiveData,
                remoteEventEmitter = this@CreateMissionGiftViewModel
            )
        }

    }

    fun showBonusTips(source: Int) {
        viewModelScope.launch {
            DataRepository.showBonusTips(source,rechargeBonusData,this@CreateMissionGiftViewModel)
        }
    }

    fun getRechargePackages(
        refer: Int,
        isFirstRecharge: Int?,
        activityName: String?,
        rfSource: String?,
        result: (List<LivePackageData>, LivePackageExt?) -> Unit,
        addRemoteEventEmitter: Boolean = false,
        onLoading: ((Boolean) -> Unit)? = null,
        onFailed: ((Int, String) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // When addRemoteEventEmitter is false, null is passed, so onLoading and onFailed are
            // never called.
            val reEventEmitter = if (addRemoteEventEmitter) {
                // 监听加载状态、加载失败
                customREE(isLoading = onLoading, onFailed = onFailed)
            } else {
                null
            }
            DataRepository.livePackages(
                refer,
                isFirstRecharge,
                activityName,
                rfSource,
                result,
                reEventEmitter
            )
        }
    }

}
