/*
 * Starts every interaction request of a live from one view model. Each public method launches a
 * coroutine in viewModelScope and passes the work to a per-request action object, a DataRepository
 * call or a method inherited from MessageBaseViewModel, handing over this view model as well.
 * Results come back either as values posted to the MutableLiveData fields the screens observe or
 * through callbacks the caller supplies. roomId and rfSource are lateinit, so they must be
 * assigned before anything reads them, or the read throws UninitializedPropertyAccessException.
 */
package com.taldazo.venus.app.live.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.message.MessageBaseViewModel
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.model.LiveActivityList
import com.taldazo.venus.model.LiveDashboardData
import com.taldazo.venus.model.LiveExtensionGiftListData
import com.taldazo.venus.model.LiveGiftListData
import com.taldazo.venus.model.PinMessageResponse
import com.taldazo.venus.utils.VenusSocketIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * State of a live's interaction layers (comments, gifts, likes, pins, co-host invites), shared by
 * the host's and the viewers' overlays. Requests run in viewModelScope; results arrive through the
 * LiveData fields or the callers' callbacks, errors and loading states through the base emitter.
 */
class LiveInteractionViewModel : MessageBaseViewModel() {

    /** The live this overlay belongs to. */
    lateinit var roomId: String
    lateinit var rfSource: String

    /** The gift set of the conversation, for naming gifts in activity messages. */
    val liveGiftListData = MutableLiveData<LiveGiftListData>()

    /**
     * Nullable, so observers must accept null as well as a pin response.
     */
    val pinLiveData = MutableLiveData<PinMessageResponse?>()

    /** True while a pin or unpin request runs. */
    val pinDoingLD = MutableLiveData<Boolean>()

    /**
     * Each co-host outcome has its own LiveData, so cancel, accept, decline and hang-up results
     * can be observed separately; the Any type gives observers no typed payload to rely on.
     */
    val cancelLiveWithData = MutableLiveData<Any>()
    val agreeLiveWithData = MutableLiveData<Any>()
    val declineLiveWithData = MutableLiveData<Any>()
    val hangUpLiveWithData = MutableLiveData<Any>()
    val closeLiveData = MutableLiveData<Any?>()
    val dashboardLD = MutableLiveData<LiveDashboardData>()
    val liveExtensionPackage = MutableLiveData<LiveExtensionGiftListData?>()
    val liveActivityListLD = MutableLiveData<LiveActivityList?>()

    /**
     * Uses postValue, so it may be called from a background thread; observers get the value later
     * on the main thread, and of several quick posts only the last is delivered.
     */
    fun setPinDoing(pinDoing: Boolean) {
        pinDoingLD.postValue(pinDoing)
    }

    /** The batch of live comments the socket stored under uuid. */
    fun getLiveCommentByUUID(uuid: String): List<MessageEntityWithUser>? =
        VenusSocketIO.getLiveCommentList(uuid)

    fun liveMessagePin(liveId: String, uuid: String, isSyncConversation: Boolean) {
        // The action object is built and invoked at once inside the launched coroutine and is
        // handed this view model.
        viewModelScope.launch { LiveMessagePinAction(liveId, uuid, isSyncConversation, this@LiveInteractionViewModel)() }
    }

    /**
     * result is not invoked here; it is passed on unchanged to the unpin action.
     */
    fun liveMessageUnPin(liveId: String, result: () -> Unit) {
        viewModelScope.launch { LiveMessageUnPinAction(liveId, result, this@LiveInteractionViewModel)() }
    }

    /** Sends a failed text comment again. */
    fun resendMessage(messageEntity: MessageEntity) {
        resendTextMessage(messageEntity, false)
    }

    /** Sends a text comment into the live (shown at once, sent in the background). */
    fun sendComment(msg: String, conversationId: String, liveId: String, level: Int, conversationType: Int) {
        // Runs on Dispatchers.IO, unlike the other launches here, which use viewModelScope's
        // main-thread dispatcher, so sendMessage must not touch views directly.
        viewModelScope.launch(Dispatchers.IO) {
            sendMessage(msg, conversationId, liveId, level, conversationType)
        }
    }

    fun likeLive(conversationId: String, count: Int, uuid: String, liveId: String) {
        viewModelScope.launch { LikeLiveAction(conversationId, count, uuid, liveId, this@LiveInteractionViewModel)() }
    }

    /** type 1 mutes the host's microphone, 0 unmutes it. */
    fun liveMute(liveId: String, type: Int) {
        viewModelScope.launch { LiveMuteAction(liveId, type, this@LiveInteractionViewModel)() }
    }


    fun liveDashboard(liveId: String, isLoading: (Boolean) -> Unit) {
        // isLoading is handed to the dashboard action rather than called here, so the caller's
        // progress state depends on that action.
        viewModelScope.launch { LiveDashboardAction(liveId, this@LiveInteractionViewModel, isLoading)() }
    }

    /** The host withdraws the invitation to go live together. */
    fun cancelInvite(liveId: String) {
        // Goes through the inherited cancelLiveWith, while accepting and declining call
        // DataRepository directly.
        viewModelScope.launch { cancelLiveWith(liveId) }
    }

    /** The invited viewer accepts going live with the host. */
    fun agreeLiveWith(liveId: String) {
        // The repository receives both the LiveData it posts into and this view model.
        viewModelScope.launch { DataRepository.agreeLiveWith(liveId, agreeLiveWithData, this@LiveInteractionViewModel) }
    }

    /** The invited viewer declines. */
    fun declineLiveWith(liveId: String) {
        viewModelScope.launch { DataRepository.declineLiveWith(liveId, declineLiveWithData, this@LiveInteractionViewModel) }
    }

    /** Asks the server to replay the live's comment history through the socket's comment channel. */
    fun loadCommentHistory(liveId: String) {
        viewModelScope.launch { getLiveCommonHistory(liveId) }
    }

    fun reportScreenshot(conversationId: String, type: Int, source: Int, success: Int, liveId: String) {
        // All five values are forwarded unchanged to the inherited screenshot method.
        viewModelScope.launch { screenshot(conversationId, type, source, success, liveId) }
    }

}
