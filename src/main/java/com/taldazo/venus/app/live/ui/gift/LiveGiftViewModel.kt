/*
 * Backs the live-room gift panel: each public call launches a coroutine in viewModelScope and
 * hands its arguments to DataRepository, LiveDataRepository or LiveWheelDataRepository. Results
 * come back either in this class's MutableLiveData fields or through caller callbacks, with error
 * and loading callbacks passed along through customREE from the base class. Ordinary, extension
 * and wheel gifts all report success into the one sendGiftLiveData, so an observer cannot tell
 * them apart by stream. The fields are vars so reset() can replace them, and each request binds to
 * whichever instance a field holds when it starts.
 */
package com.taldazo.venus.app.live.ui.gift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.api.LiveWheelDataRepository
import com.taldazo.venus.app.BaseGiftViewModel
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.LiveGiftData
import com.taldazo.venus.model.LiveGiftListData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.LiveSendGiftResponse
import com.taldazo.venus.model.LiveWheelError
import com.taldazo.venus.model.MyLevelData
import kotlinx.coroutines.launch

class LiveGiftViewModel: BaseGiftViewModel() {
    var sendGiftLiveData = MutableLiveData<Pair<LiveSendGiftResponse, String>>()
    /**
     * Only sendLiveWheelGift feeds this stream, and it does so alongside the shared
     * sendGiftLiveData.
     */
    var sendWheelErrorLiveData = MutableLiveData<LiveWheelError>()
    var liveGiftListData = MutableLiveData<LiveGiftListData>()
    var rechargeBonusData = MutableLiveData<Pair<BonusTipsData, Int>>()
    var myLevelLiveData = MutableLiveData<MyLevelData>()
    var turnOnPayLiveData = MutableLiveData<Any>()
    var paperPosition: Int = 0
    var conversationId: String? = null

    fun getRechargePackages(
        refer: Int,
        isFirstRecharge: Int?,
        activityName: String?,
        rfSource: String?,
        result: (List<LivePackageData>, LivePackageExt) -> Unit,
        addRemoteEventEmitter: Boolean = false,
        onLoading: ((isLoading: Boolean) -> Unit)? = null,
        onFailed: ((errorCode: Int, errorMsg: String) -> Unit)? = null
    ){
        viewModelScope.launch {
            // With addRemoteEventEmitter false the repository gets null, so onLoading and onFailed
            // are never wired up even when the caller supplies them.
            val remoteEventEmitter = if (addRemoteEventEmitter) {
                customREE(isLoading = onLoading, onFailed = onFailed)
            } else {
                null
            }
            DataRepository.livePackages(refer, isFirstRecharge, activityName, rfSource, result, remoteEventEmitter)
        }
    }

    fun sendExtensionGift(
        giftId: String,
        uuid: String,
        liveId: String,
        source: Int,
        onError: (errorCode: Int, errorMsg: String) -> Unit,
    ) {
        viewModelScope.launch {
            LiveDataRepository.sendExtensionGift(
                giftId,
                uuid,
                liveId,
                source,
                sendGiftLiveData,
                customREE(onFailed = onError),
            )
        }
    }

    fun sendGift(
        uuid: String,
        conversationId: String,
        liveId: String,
        gift: LiveGiftData,
        source: Int,
        useBackpack: Int,
        pageFlips: Int,
        isNonGifter: Boolean,
        onError: (errorCode: Int, errorMsg: String) -> Unit
    ) {
        viewModelScope.launch {
            // When isNonGifter is true the call goes to joinBySendGift, which takes only gift.id
            // and ignores liveId and pageFlips. The conversationId used here is the parameter, not
            // the field of the same name.
            if (!isNonGifter) {
                DataRepository.liveSendGift(
                    uuid,
                    conversationId,
                    gift,
                    liveId,
                    source, useBackpack, pageFlips,
                    sendGiftLiveData,
                    customREE(onFailed = onError)
                )
            } else {
                DataRepository.joinBySendGift(
                    conversationId, gift.id, uuid, source, useBackpack, "", sendGiftLiveData, customREE(onFailed = onError),
                )
            }
        }
    }

    fun turnOnPayLive(
        liveId: String,
        ticketGiftId: String,
        onError: (errorCode: Int, errorMsg: String) -> Unit,
        onLoading: (loading: Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // turnOnPayLiveData is read when the call starts, so after a reset() during the
            // request the reply lands in the replaced instance and current observers never see it.
            LiveDataRepository.turnOnPayLive(liveId, ticketGiftId, turnOnPayLiveData,customREE(isLoading = onLoading, onFailed = onError))
        }
    }

    fun turnOffPayLive(
        liveId: String,
        isLoading: (loading: Boolean) -> Unit,
        onFailed: (errorCode: Int, errorMsg: String) -> Unit,
        result: () -> Unit
    ) {
        viewModelScope.launch {
            // Success is signalled only through the result callback, not a LiveData, so reset()
            // does not affect how it is delivered.
            LiveDataRepository.turnOffPayLive(liveId, result, customREE(isLoading = isLoading, onFailed = onFailed))
        }
    }

    /**
     * Swaps in fresh LiveData instances instead of clearing values, so observers attached before
     * reset() never hear from the new ones and must observe again. The errorInfo reset is set
     * at once, so a panel that observes it right after this call gets no earlier error.
     */
    fun reset() {
        errorInfo.value = Pair(0, "")
        sendGiftLiveData = MutableLiveData<Pair<LiveSendGiftResponse, String>>()
        sendWheelErrorLiveData = MutableLiveData()
        liveGiftListData = MutableLiveData<LiveGiftListData>()
        rechargeBonusData = MutableLiveData<Pair<BonusTipsData, Int>>()
        turnOnPayLiveData = MutableLiveData<Any>()
        myLevelLiveData = MutableLiveData<MyLevelData>()
        // giftSetsLD is declared in BaseGiftViewModel and is replaced together with the fields
        // here.
        giftSetsLD = MutableLiveData()

    }

    fun showBonusTips(source: Int) {
        viewModelScope.launch {
            // The ViewModel itself is passed as the last argument instead of a customREE wrapper,
            // so this call takes no error or loading callbacks from its caller.
            DataRepository.showBonusTips(source, rechargeBonusData, this@LiveGiftViewModel)
        }
    }

    fun getMyLevel(ownerId: String) {
        // An empty ownerId returns before any coroutine starts, so no request is made and
        // myLevelLiveData keeps its current value.
        if (ownerId.isEmpty()) return
        viewModelScope.launch {
            // An empty lambda is passed for the repository's callback argument, so callers only
            // hear the result through myLevelLiveData.
            DataRepository.getMyLevel(ownerId, myLevelLiveData, {}, this@LiveGiftViewModel)
        }
    }

    //发送转盘礼物
    fun sendLiveWheelGift(
        giftId: String, uuid: String, liveId: String, conId: String, source: Int, onError: (errorCode: Int, errorMsg: String) -> Unit
    ){
        viewModelScope.launch {
            LiveWheelDataRepository.sendLiveWheelGift(
                giftId,
                uuid,
                liveId,
                conId,
                source,
                sendGiftLiveData,
                sendWheelErrorLiveData,
                customREE(onFailed = onError),
            )
        }
    }

}
