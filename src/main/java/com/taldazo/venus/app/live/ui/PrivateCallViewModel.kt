/*
 * Exposes call actions for a private one-to-one call screen: each remote action launches a
 * coroutine that hands a repository call one of the LiveData fields below to receive its result.
 * Error and status callbacks come back through RemoteEventEmitter objects, which usually report
 * first to the base view model and then to the caller's lambda. Conversation and user lookups read
 * the local direct-message database.
 */
package com.taldazo.venus.app.live.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.model.CallData
import com.taldazo.venus.model.CallSendData
import com.taldazo.venus.model.LiveEndDetailData
import com.taldazo.venus.model.TokenInfo
import com.taldazo.venus.model.UserData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PrivateCallViewModel : BaseViewModel() {

    /**
     * Obtained from the shared database provider when the view model is constructed, and used by
     * the lookups and by the failed-call insert.
     */
    internal var directMessageDao: DirectMessageDao = FamDbProvider.db.directMessagingDao()

    /**
     * The UI observes these fields; each is handed to exactly one repository call below as its
     * result target.
     */
    val callEndDetailLiveData = MutableLiveData<LiveEndDetailData>()
    val callSendLiveData = MutableLiveData<CallSendData>()
    val callJoinLiveData = MutableLiveData<CallData>()
    val userDataLiveData = MutableLiveData<UserData>()
    val liveTokenInfo = MutableLiveData<TokenInfo>()
    val closeLiveData = MutableLiveData<Any?>()
    internal val callSwitchCameraData = MutableLiveData<Any?>()

    fun callSwitchCamera(callId: String, switch: Int) {
        viewModelScope.launch {
            // Passes this view model as the event emitter, so errors and status events go to the
            // base handlers.
            LiveDataRepository.callSwitchCamera(callId, switch, callSwitchCameraData, this@PrivateCallViewModel)
        }
    }

    /**
     * Runs the DAO query directly on the calling thread and scopes the lookup to the signed-in
     * user's id.
     */
    fun getConversation(conId: String): ConversationsEntity? {
        return directMessageDao.getConversationByConId(conId, SessionPreferences.id)
    }

    fun callEndDetail(callId: String) {
        viewModelScope.launch {
            LiveDataRepository.callEndDetail(
                callId, callEndDetailLiveData,
                this@PrivateCallViewModel
            )
        }
    }

    fun getLiveToken(roomId: String) {
        viewModelScope.launch {
            // Passes null where the other calls pass an emitter.
            DataRepository.getLiveToken(roomId, liveTokenInfo, null)
        }
    }

    fun callCancel(callId: String, result: () -> Unit, onStatusEvent: (StatusEvent) -> Unit) {
        viewModelScope.launch {
            LiveDataRepository.callCancel(
                callId, result, object : RemoteEventEmitter {
                    override fun onError(code: Int, msg: String) {
                        // Errors only reach the base handler here; the caller learns of success
                        // only through result.
                        this@PrivateCallViewModel.onError(code, msg)
                    }

                    override fun onEvent(event: StatusEvent) {
                        this@PrivateCallViewModel.onEvent(event)
                        onStatusEvent.invoke(event)
                    }
                })
        }
    }

    fun callClose(callId: String, onStatusEvent: (StatusEvent) -> Unit) {
        viewModelScope.launch {
            LiveDataRepository.callClose(
                callId, closeLiveData, object : RemoteEventEmitter {
                    override fun onError(code: Int, msg: String) {
                        this@PrivateCallViewModel.onError(code, msg)
                    }

                    override fun onEvent(event: StatusEvent) {
                        // The base view model sees each event before the caller's onStatusEvent
                        // does.
                        this@PrivateCallViewModel.onEvent(event)
                        onStatusEvent.invoke(event)
                    }
                })
        }
    }

    fun getUserData(userId: String): MessageUserEntity? {
        // Read synchronously before the coroutine starts, so the method returns the cached row at
        // once, or null when it is absent.
        val messageUserById = directMessageDao.getMessageUserById(userId)
        viewModelScope.launch(Dispatchers.IO) {
            // Only fetch from the server when the user is not stored locally
            if (messageUserById == null) {
                // For an unknown user, getUserData returns null now, and the server result is
                // delivered later through userDataLiveData.
                DataRepository.getUserDetail(userId, null, userDataLiveData, this@PrivateCallViewModel, 1)
            }
        }
        return messageUserById
    }

    fun callSend(targetUserId: String, price: Int, onFailed: (Int, String) -> Unit) {
        viewModelScope.launch {
            LiveDataRepository.callSend(
                targetUserId, price, callSendLiveData,
                object : RemoteEventEmitter {
                    override fun onError(code: Int, msg: String) {
                        // Errors go only to onFailed and bypass the base onError, unlike callJoin.
                        onFailed.invoke(code, msg)
                    }

                    // Status events from sending a call are ignored.
                    override fun onEvent(event: StatusEvent) {

                    }
                })
        }
    }

    fun callJoin(
        callId: String,
        onFailed: (Int, String) -> Unit,
        onStatusEvent: (StatusEvent) -> Unit
    ) {
        viewModelScope.launch {
            LiveDataRepository.callJoin(callId, callJoinLiveData, object : RemoteEventEmitter {
                override fun onError(code: Int, msg: String) {
                    // Failures are reported twice: first to the base handler, then to the caller's
                    // onFailed.
                    this@PrivateCallViewModel.onError(code, msg)
                    onFailed.invoke(code, msg)
                }

                override fun onEvent(event: StatusEvent) {
                    this@PrivateCallViewModel.onEvent(event)
                    onStatusEvent.invoke(event)
                }
            })
        }
    }

    fun callFailed(conId: String, content: String) {
        // GlobalScope is not tied to viewModelScope, so the insert still runs after the view model
        // is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            val entity = MessageEntity.composeCallFailedMessage(content, conId, 1, "")
            // Stores a call-failed message built from content in conversation conId, with true
            // passed as the show flag.
            directMessageDao.insertMessageAndShow(entity, true)
        }
    }

}
