/*
 * Backs the live-broadcast screen by turning each user or player action into a coroutine that
 * calls DataRepository or LiveDataRepository. Results come back through the MutableLiveData fields
 * passed into those calls, not through return values. Errors and status events go through
 * RemoteEventEmitter objects, which are either written inline or built with customREE. The inline
 * ones forward to the inherited onError and onEvent and often to a callback from the caller. Two
 * pieces of shared state control call order: isUpdateLiveSet blocks overlapping setting updates,
 * and liveTokenRequestJob makes each token request replace the one before it.
 */
package com.taldazo.venus.app.live

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.JoinLiveError
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.model.LiveDataInfo
import com.taldazo.venus.model.LiveEndDetailData
import com.taldazo.venus.model.LiveInitInfo
import com.taldazo.venus.model.LiveResultInfo
import com.taldazo.venus.model.LiveStateInfo
import com.taldazo.venus.model.AllaniaToyData
import com.taldazo.venus.model.TokenInfo
import com.taldazo.venus.model.event.LiveWithInviteEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class LiveFragmentViewModel : BaseViewModel() {
    val dao: DirectMessageDao = FamDbProvider.db.directMessagingDao()
    /**
     * These fields receive repository results: liveInfo from createLive, liveCloseResultInfo from
     * closeLive, and liveTokenInfo from getLiveToken.
     */
    val liveInfo = MutableLiveData<LiveDataInfo>()
    val liveCloseResultInfo = MutableLiveData<LiveResultInfo>()
    val liveTokenInfo = MutableLiveData<TokenInfo>()
    /**
     * Each getLiveToken call cancels this job before starting a new one, so a retry replaces the
     * pending request instead of running beside it.
     */
    private var liveTokenRequestJob: Job? = null

    var inviteData = MutableLiveData<LiveWithInviteEvent>()
    /**
     * Filled by initLive; liveEndDetailData on the next line is filled by getLiveEndDetail.
     */
    var liveInitInfo = MutableLiveData<LiveInitInfo>()
    val liveEndDetailData = MutableLiveData<LiveEndDetailData>()
    /**
     * Becomes true while the repository reports LOADING and goes back to false on the next event
     * of any other kind. For example, a second tap during a pending update returns at the guard
     * below without sending anything.
     */
    var isUpdateLiveSet = false
    fun liveSettingUpdate(
        liveId: String,
        liveDiamondsPublic: Int?,
        extensionSwitch: Int?,
        result: () -> Unit
    ) {
        if (isUpdateLiveSet) return
        viewModelScope.launch {
            DataRepository.liveSettingUpdate(
                liveId,
                liveDiamondsPublic,
                extensionSwitch,
                null,
                result,
                object : RemoteEventEmitter {
                    override fun onError(code: Int, msg: String) {
                        this@LiveFragmentViewModel.onError(code, msg)
                    }

                    override fun onEvent(event: StatusEvent) {
                        this@LiveFragmentViewModel.onEvent(event)
                        isUpdateLiveSet = event == StatusEvent.LOADING
                    }

                })
        }
    }

    /**
     * Every value is sent as a string, so a null uid goes out as the text "null".
     */
    fun liveReport(type: Int, liveId: String, agoraChannel: String, uid: Int?) {
        viewModelScope.launch {
            DataRepository.liveCommonReport(
                mapOf(
                    "type" to type.toString(),
                    "live_id" to liveId,
                    "agora_channel" to agoraChannel,
                    "uid" to uid.toString()
                ), null
            )
        }
    }

    /**
     * A failure is reported twice: once to the base handler and once to the caller's onError.
     */
    fun initLive(conId: String, onError: (Int, String) -> Unit) {
        viewModelScope.launch {
            DataRepository.initLive(conId, liveInitInfo, object : RemoteEventEmitter {
                override fun onError(code: Int, msg: String) {
                    this@LiveFragmentViewModel.onError(code, msg)
                    onError(code, msg)
                }

                override fun onEvent(event: StatusEvent) {
                    this@LiveFragmentViewModel.onEvent(event)
                }
            })
        }
    }

    fun createLive(
        title: String?,
        conversationId: String,
        ticketGiftId: String?,
        eventId: String?,
        divideLiveIncome: Int,
        extensionSwitch: Int,
        isLoading: (Boolean) -> Unit,
        error: (String) -> Unit,
    ) {
        viewModelScope.launch {
            DataRepository.createLive(
                title,
                conversationId,
                ticketGiftId,
                eventId,
                divideLiveIncome,
                extensionSwitch,
                liveInfo,
                object : RemoteEventEmitter {
                    // The error code is dropped here and only the message reaches the caller; the
                    // base onError is not called for createLive failures.
                    override fun onError(code: Int, msg: String) {
                        error.invoke(msg)
                    }

                    override fun onEvent(event: StatusEvent) {
                        this@LiveFragmentViewModel.onEvent(event)
                        // The caller gets true on LOADING and false on every other event, so it
                        // can show and hide a progress state.
                        isLoading(event == StatusEvent.LOADING)
                    }
                })
        }
    }


    /**
     * onFailed defaults to null, so callers may ignore failures and just watch
     * liveCloseResultInfo.
     */
    fun closeLive(liveId: String, onFailed: ((Int, String) -> Unit)? = null) {
        viewModelScope.launch {

            DataRepository.closeLive(
                liveId,
                liveCloseResultInfo, customREE(onFailed = onFailed)
            )
        }
    }

    /**
     * The result goes into LiveData that the caller supplies, as a pair of state or join error,
     * rather than into a field of this ViewModel.
     */
    fun getLiveState(
        liveId: String,
        liveStateInfoLiveData: MutableLiveData<Pair<LiveStateInfo?, JoinLiveError?>>,
        onError: (Int, String) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            DataRepository.getLiveState(
                liveId,
                liveStateInfoLiveData,
                customREE(isLoading = isLoading, onFailed = onError)
            )
        }
    }

    /**
     * The timestamp is taken when this method is called, before the coroutine is scheduled.
     */
    fun liveUIPause(liveId: String, userType: Int) {
        viewModelScope.launch {
            DataRepository.liveUIPause(liveId, userType, System.currentTimeMillis())
        }
    }

    fun liveUIResume(liveId: String, userType: Int) {
        viewModelScope.launch {
            DataRepository.liveUIResume(liveId, userType, System.currentTimeMillis())
        }
    }

    fun getLiveToken(
        liveId: String,
        delayTime: Long = 0
    ) {
        Timber.d("liveId:$liveId delayTime:$delayTime")
        liveTokenRequestJob?.cancel()
        // The request runs on Dispatchers.IO. Example: with delay 0 the request fails, the
        // callback calls getLiveToken(liveId, 5000), that call cancels this job and starts one
        // that waits 5000 ms, and the cycle repeats for as long as failures continue.
        liveTokenRequestJob = viewModelScope.launch(Dispatchers.IO) {
            // With the default delay of 0 the request starts at once.
            if (delayTime > 0) delay(delayTime)

            // On failure, request the token again after 5 seconds
            DataRepository.getLiveToken(liveId, liveTokenInfo, customREE(
                addBaseError = false,
                addBaseEvent = false,
                onFailed = { code, message ->
                    getLiveToken(liveId, 5000)
                }
            ))

        }
    }

    /**
     * Works like initLive: errors reach both the base handler and the caller, and success fills
     * liveEndDetailData.
     */
    fun getLiveEndDetail(
        liveId: String,
        onError: (Int, String) -> Unit
    ) {
        viewModelScope.launch {
            DataRepository.liveEndDetail(
                liveId,
                liveEndDetailData,
                object : RemoteEventEmitter {
                    override fun onError(code: Int, msg: String) {
                        this@LiveFragmentViewModel.onError(code, msg)
                        onError(code, msg)
                    }

                    override fun onEvent(event: StatusEvent) {
                        this@LiveFragmentViewModel.onEvent(event)
                    }
                })
        }
    }

    fun extensionStatus(
        liveId: String,
        toyDataList: List<AllaniaToyData>
    ) {
        viewModelScope.launch {
            // The TypeToken keeps the generic list type so Gson serializes each element as
            // AllaniaToyData; an empty list becomes "[]".
            val lastToyDatas =
                Gson().toJson(
                    toyDataList,
                    object : TypeToken<List<AllaniaToyData>>() {}.type
                )
            // The serialized list is sent as one JSON string, and this ViewModel itself is passed
            // to the repository in place of a separate emitter.
            LiveDataRepository.extensionStatus(liveId, lastToyDatas, this@LiveFragmentViewModel)
        }
    }

    /**
     * result runs on success, while loading changes and failures go to the caller through
     * customREE; liveExtensionClose below follows the same pattern.
     */
    fun liveExtensionOpen(
        liveId: String,
        result: () -> Unit,
        onFailed: (Int, String) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            LiveDataRepository.liveExtensionOpen(
                liveId,
                result,
                customREE(isLoading = isLoading, onFailed = onFailed)
            )
        }
    }

    fun liveExtensionClose(
        liveId: String,
        result: () -> Unit,
        onFailed: (Int, String) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            LiveDataRepository.liveExtensionClose(
                liveId,
                result,
                customREE(onFailed = onFailed, isLoading = isLoading)
            )
        }
    }

    fun liveReport(liveId: String, type: Int) {
        // GlobalScope is not tied to the ViewModel lifecycle, so this report is not cancelled when
        // viewModelScope is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            LiveDataRepository.liveReport(liveId, type)
        }
    }
}
