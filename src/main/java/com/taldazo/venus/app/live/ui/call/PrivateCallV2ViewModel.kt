/*
 * Backs a private one-to-one call screen by turning each call action into a coroutine that passes
 * an id plus a LiveData or callbacks to LiveDataRepository or DataRepository, with results landing
 * in the exposed MutableLiveData fields. Cancel, close and join wrap the view model's own onError
 * and onEvent in a RemoteEventEmitter and also forward each event to the caller's lambda. Local
 * state comes from the direct messaging DAO: conversation and user lookups run synchronously on
 * the calling thread, while failed-call messages are written from an IO coroutine.
 */
package com.taldazo.venus.app.live.ui.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.model.LiveEndDetailData
import com.taldazo.venus.model.ShowData
import com.taldazo.venus.model.ShowSendData
import com.taldazo.venus.model.TokenInfo
import com.taldazo.venus.model.UserData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PrivateCallV2ViewModel : BaseViewModel() {
    /**
     * Shared by getConversation, getUserData and callFailed, so those three are the only members
     * that touch the local database.
     */
    private val directMessageDao = FamDbProvider.db.directMessagingDao()

    val callEndDetailLiveData = MutableLiveData<LiveEndDetailData>()

    val callSendLiveData = MutableLiveData<ShowSendData>()

    val callJoinLiveData = MutableLiveData<ShowData>()
    val userDataLiveData = MutableLiveData<UserData>()
    val liveTokenInfo = MutableLiveData<TokenInfo>()

    val closeLiveData = MutableLiveData<Any?>()

    val callSwitchCameraData = MutableLiveData<Any?>()


    fun callSwitchCamera(showId: String, switch: Int) {
        viewModelScope.launch {
            LiveDataRepository.showSwitchCamera(
                showId, switch, callSwitchCameraData, this@PrivateCallV2ViewModel
            )
        }
    }

    /**
     * The lookup is keyed by both the conversation id and the signed-in user's id, and it blocks
     * whichever thread calls it.
     */
    fun getConversation(conId: String): ConversationsEntity? {
        return directMessageDao.getConversationByConId(conId, SessionPreferences.id)
    }

    fun callEndDetail(showId: String) {
        viewModelScope.launch {
            LiveDataRepository.showEndDetail(
                showId,
                callEndDetailLiveData,
                this@PrivateCallV2ViewModel
            )
        }
    }


    fun getLiveToken(roomId: String) {
        viewModelScope.launch {
            DataRepository.getLiveToken(roomId, liveTokenInfo, null)
        }
    }

    /**
     * The result lambda goes straight to the repository, so when or whether it runs depends on
     * showCancel, not on this method.
     */
    fun callCancel(showId: String, result: (() -> Unit), onStatusEvent: (StatusEvent) -> Unit) {
        viewModelScope.launch {
            // Events reach the base class first and the caller second, so shared status handling
            // runs before screen-specific handling.
            val remoteEventEmitter = object : RemoteEventEmitter {
                override fun onError(code: Int, msg: String) {
                    this@PrivateCallV2ViewModel.onError(code, msg)
                }

                override fun onEvent(event: StatusEvent) {
                    this@PrivateCallV2ViewModel.onEvent(event)
                    onStatusEvent.invoke(event)
                }
            }
            LiveDataRepository.showCancel(showId, result, remoteEventEmitter)
        }
    }


    /**
     * 通话close
     * @param showId String
     */
    fun callClose(showId: String, onStatusEvent: (StatusEvent) -> Unit) {
        viewModelScope.launch {
            val remoteEventEmitter = object : RemoteEventEmitter {
                override fun onError(code: Int, msg: String) {
                    this@PrivateCallV2ViewModel.onError(code, msg)
                }

                override fun onEvent(event: StatusEvent) {
                    this@PrivateCallV2ViewModel.onEvent(event)
                    onStatusEvent.invoke(event)
                }
            }

            // Close reports through closeLiveData rather than a lambda, so callers must observe
            // that field to learn it finished.
            LiveDataRepository.showClose(showId, closeLiveData, remoteEventEmitter)
        }
    }

    /**
     * Returns the cached user at once. When none is cached it returns null and starts a fetch
     * whose result arrives later in userDataLiveData, so callers need to handle both paths.
     */
    fun getUserData(userId: String): MessageUserEntity? {
        //根据userId从本地取用户信息，若本地没有，则去请求用户信息
        val messageUserById = directMessageDao.getMessageUserById(userId)
        // The null check uses the value read before launch, so the IO coroutine never queries the
        // database a second time.
        viewModelScope.launch(Dispatchers.IO) {
            if (messageUserById == null) {
                DataRepository.getUserDetail(
                    userId, null, userDataLiveData, this@PrivateCallV2ViewModel, 1
                )
            }
        }
        return messageUserById
    }


    fun callSend(
        targetUserId: String, price: Int, onFailed: ((Int, String) -> Unit)
    ) {
        viewModelScope.launch {
            val remoteEventEmitter = object : RemoteEventEmitter {
                override fun onError(code: Int, msg: String) {
                    // Send failures go only to the caller's onFailed and skip the base onError,
                    // and status events are dropped.
                    onFailed.invoke(code, msg)
                }

                override fun onEvent(event: StatusEvent) {}
            }
            LiveDataRepository.showSend(
                targetUserId, price, callSendLiveData, remoteEventEmitter
            )
        }

    }

    fun callJoin(
        showId: String, onFailed: (Int, String) -> Unit, onStatusEvent: (StatusEvent) -> Unit
    ) {
        viewModelScope.launch {
            val remoteEventEmitter = object : RemoteEventEmitter {
                override fun onError(code: Int, msg: String) {
                    // A join error is reported to the base handler and to the caller, so both see
                    // it.
                    this@PrivateCallV2ViewModel.onError(code, msg)
                    onFailed.invoke(code, msg)
                }

                override fun onEvent(event: StatusEvent) {
                    this@PrivateCallV2ViewModel.onEvent(event)
                    onStatusEvent.invoke(event)
                }
            }
            LiveDataRepository.showJoin(showId, callJoinLiveData, remoteEventEmitter)
        }

    }


    fun callFailed(conId: String, content: String) {
        // GlobalScope is not cancelled when this view model is cleared, so the failed-call message
        // is still stored after the screen closes.
        GlobalScope.launch(Dispatchers.IO) {
            val composeCallEndMessage = MessageEntity.composeCallFailedMessage(
                content, conId, 1, ""
            )
            directMessageDao.insertMessageAndShow(composeCallEndMessage, true)
        }
    }

}
