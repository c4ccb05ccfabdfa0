/*
 * Holds the state and request entry points for a live room screen: flags and identifiers the
 * screen sets, LiveData fields that repository calls fill, and methods that each launch a
 * coroutine and hand one request to DataRepository or LiveDataRepository. Results come back either
 * through LiveData fields owned here or through lambdas the caller passes in. Status and errors
 * travel through RemoteEventEmitter objects, which forward to this view model's own onEvent and
 * onError, to caller callbacks, or to both, depending on the method. The flip toggle reports its
 * state by posting a host action on a LiveEventBus channel.
 */
package com.taldazo.venus.app.live

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.JoinLiveError
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.BaseGiftViewModel
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.AccountBalanceData
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.ExtensionProgressData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.LiveSendGiftResponse
import com.taldazo.venus.model.LiveStateInfo
import com.taldazo.venus.model.Owner
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.event.LiveUserInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LiveViewModel : BaseGiftViewModel() {

    var token: String? = null
    var mUid = 0
    var anchorUid: Int? = null

    var isHandsUp = false
    var isPaidLive = false
    var isMidwayPayLive = false
    var diamondPublicEnabled = false
    var startTime: Long = 0

    var liveOwner: Owner? = null

    val openProfileLiveData = MutableLiveData<LiveUserInfo>()

    val raiseHandLiveData = MutableLiveData<Any>() //举手列表
    val raiseHandData = MutableLiveData<Any>() //举手
    val handsDownData = MutableLiveData<Any>() //放下举着的手
    val emptyScreenLiveData = MutableLiveData<Boolean>()
    val liveLeaveLiveData = MutableLiveData<Any>()
    val raiseHandStateData = MutableLiveData<String>()
    val openHostProfileLiveData = MutableLiveData<Any>()
    val zoomLiveVideoLiveData = MutableLiveData<Any>()
    val nameContainerWidthLD = MutableLiveData<Int>()
    val showPinDialogLD = MutableLiveData<Pair<Int,Int>>()

    var liveUsers: MutableList<LiveUserInfo> = mutableListOf()

    var extensionSwitch = false
    var extensionSwitchSecondary = false


    var keyboardStateLD = MutableLiveData<Boolean>()

    /**
     * Both start true, so the first setFlipMode call sets flipSwitch to false and posts the
     * mirror-off action.
     */
    var flipSwitch = true
    var mirrorSwitch = true

    var isUnLockedLive = true
    var liveTitleText = ""

    /**
     * flipSwitch flips on every call, but the action is posted only while mirrorSwitch is true.
     * With mirror off, the flip state still changes without being posted, and the next post
     * reflects whatever value it has reached by then.
     */
    fun setFlipMode() {
        flipSwitch = !flipSwitch
        if (mirrorSwitch) {
            // 11: default orientation, 12: mirrored
            LiveEventBus.get<Any>("event_bus_live_host_actions").post(if (flipSwitch) MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON_AUTO else MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF_AUTO)
        }
    }

    val personalDataNet = MutableLiveData<UserData>()

    //举手
    fun raiseHand(liveId: String, isLoading: (Boolean)->Unit) {
        viewModelScope.launch {
            // The emitter is built from the caller's isLoading callback. The repository writes the
            // result into raiseHandData, which observers of this view model read.
            val emitter = customREE(isLoading = isLoading)
            DataRepository.raiseHandLive(liveId, raiseHandData, emitter)
        }
    }

    //取消举手
    fun handsDown(liveId: String, isLoading: (Boolean)->Unit) {
            viewModelScope.launch {
                val emitter = customREE(isLoading = isLoading)
                DataRepository.handsDownLive(liveId, handsDownData, emitter)
            }
    }

    //扩展相关,主动消费
    fun extensionConsume(
        liveId: String,
        uuid: String,
        result: (ExtensionProgressData?) -> Unit,
        onError:(String)->Unit,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // Loading is reported as true only for StatusEvent.LOADING, and any other status
            // reports false. Errors reach only the caller's onError, with the message but not the
            // code, and never reach this view model's own onError.
            val emitter = object : RemoteEventEmitter {
                override fun onEvent(event: StatusEvent) {
                    isLoading.invoke(event == StatusEvent.LOADING)
                }

                override fun onError(code: Int, msg: String) {
                    onError.invoke(msg)
                }
            }
            LiveDataRepository.extensionConsume(liveId, uuid, result, emitter)
        }
    }

    fun liveReport(liveId: String, type: Int) {
        // GlobalScope is not cancelled when the view model is cleared, so the report can still run
        // after the screen closes. It runs on the IO dispatcher and reports no status or result to
        // anyone.
        GlobalScope.launch(Dispatchers.IO) {
            LiveDataRepository.liveReport(liveId, type)
        }
    }

    val sendTicketDate = MutableLiveData<LiveSendGiftResponse>()

    /**
     * 仅仅用于bonus
     */
    fun showBonusTips(source:Int) {
        viewModelScope.launch {
            // This view model itself is passed as the status receiver, and the result is written
            // into rechargeBonusData.
            DataRepository.showBonusTips(source, rechargeBonusData,this@LiveViewModel)
        }
    }


    fun getPersonalData(userId: String, conId: String) {
        viewModelScope.launch {
            // The result lands in personalDataNet, and this view model is passed as the status
            // receiver.
            DataRepository.getUserDetail(userId, conId, personalDataNet,this@LiveViewModel, 0)
        }
    }

    val accountBalanceData = MutableLiveData<AccountBalanceData>()

    var rechargeBonusData = MutableLiveData<Pair<BonusTipsData,Int>>()

    /**
     * liveJoinData belongs to the caller and receives a pair of join state and error. password
     * defaults to null for rooms joined without one.
     */
    fun joinLive(userId: String, liveId: String,source:Int?,liveJoinData:MutableLiveData<Pair<LiveStateInfo?, JoinLiveError?>>,password:String?=null) {
        viewModelScope.launch {
            // Forwards status and errors unchanged to this view model's own handlers and does
            // nothing else.
            val emitter = object : RemoteEventEmitter{
                override fun onEvent(event: StatusEvent) {
                    this@LiveViewModel.onEvent(event)
                }
                override fun onError(code: Int, msg: String) {
                    this@LiveViewModel.onError(code, msg)
                }
            }
            DataRepository.liveJoin(userId, liveId, password,source,liveJoinData,emitter)
        }
    }

    fun checkJoinPaidLive(liveId: String,result: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The boolean answer goes straight to the caller's result lambda, while status goes to
            // this view model.
            LiveDataRepository.checkJoinPaidLive(liveId,result,this@LiveViewModel)
        }
    }

    //发送门票
    fun sendLiveTicket(conId: String, giftId: String, uuid: String, liveId: String,useBackpack:Int,onStatusEvent: (StatusEvent)->Unit,error:(Int,String)->Unit) {
        viewModelScope.launch {
            // Status goes only to the caller. Errors go to both this view model's onError and the
            // caller's error callback, in that order. On success the response is written into
            // sendTicketDate.
            val emitter = object : RemoteEventEmitter {
                override fun onEvent(event: StatusEvent) {
                    onStatusEvent.invoke(event)
                }
                override fun onError(code: Int, msg: String) {
                    this@LiveViewModel.onError(code, msg)
                    error.invoke(code,msg)
                }
            }
            DataRepository.sendLiveTicket(conId,giftId,uuid,liveId,useBackpack,sendTicketDate,emitter)
        }
    }


    fun getAccountBalance(activityName:String,isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            val emitter = customREE(isLoading = isLoading)
            DataRepository.getAccountBalance(activityName,accountBalanceData,emitter)
        }
    }

    fun getRechargePackages(refer: Int,isFirstRecharge: Int?, rfSource: String?,result: (List<LivePackageData>,data: LivePackageExt) -> Unit,addRemoteEventEmitter:Boolean=false,onLoading:((Boolean)->Unit)? = null) {
        viewModelScope.launch {
            // When addRemoteEventEmitter is false, the emitter is null. In that case no loading
            // state or error is reported and onLoading is never invoked, even if it was supplied.
            val emitter = if(addRemoteEventEmitter){
                object : RemoteEventEmitter {
                    override fun onEvent(event: StatusEvent) {
                        this@LiveViewModel.onEvent(event)
                        onLoading?.invoke(event == StatusEvent.LOADING)
                    }
                    override fun onError(code: Int, msg: String) {
                        this@LiveViewModel.onError(code, msg)
                    }
                }
            }else{
                null
            }

            // The third argument is always passed as null here. Packages and their extra data are
            // delivered only through the result lambda.
            DataRepository.livePackages(refer,isFirstRecharge,null,rfSource,result,emitter)
        }
    }




    fun endPerformerLive(liveId : String,isLoading: (Boolean) -> Unit){
        viewModelScope.launch {
            val emitter = customREE(isLoading = isLoading)
            // Status and errors go only to the caller's isLoading callback through the custom
            // emitter.
            LiveDataRepository.endPerformerLive(liveId,emitter)
        }
    }

    fun extensionDurationErrorReport(liveId: String,startSecond:Int,isRealTime:Int){
        viewModelScope.launch {
            // Every value is sent as a string, so the two Int parameters are converted.
            // SessionPreferences.id is read when the coroutine runs, not when the method is
            // called.
            val map= mapOf(
                "action" to "extension_error",
                "type" to "107",
                "start_second" to startSecond.toString(),
                "is_realTime" to isRealTime.toString(),
                "live_id" to liveId,
                "user_id" to SessionPreferences.id)
            // No emitter is passed, so the outcome of this report is not observed.
            DataRepository.liveCommonReport(map,null)
        }
    }
}
