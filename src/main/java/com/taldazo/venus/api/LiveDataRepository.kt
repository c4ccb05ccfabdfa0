/*
 * Every request runs inside safeApiCall with the caller's RemoteEventEmitter, and only a non-null
 * response whose resultOk() holds is delivered. LiveData targets are filled with postValue from
 * the calling coroutine. Lambda results run inside withContext(Dispatchers.Main), so the suspend
 * call returns only after the callback has finished. Mini-window switches, reports, extension
 * status, heartbeat, disconnect and end of live discard the response entirely. The object holds no
 * mutable state of its own, so its methods need no call order and can run concurrently from
 * several coroutines.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.model.CallData
import com.taldazo.venus.model.CallDetailData
import com.taldazo.venus.model.CallSendData
import com.taldazo.venus.model.CallSettingsData
import com.taldazo.venus.model.CallSettingsDataV2
import com.taldazo.venus.model.CallSettingsV2Data
import com.taldazo.venus.model.ExtensionProgressData
import com.taldazo.venus.model.LiveActivityList
import com.taldazo.venus.model.LiveDashboardData
import com.taldazo.venus.model.LiveEndDetailData
import com.taldazo.venus.model.LiveExtensionGiftListData
import com.taldazo.venus.model.LiveSendGiftResponse
import com.taldazo.venus.model.PinMessageResponse
import com.taldazo.venus.model.ShowData
import com.taldazo.venus.model.ShowJoinDetailData
import com.taldazo.venus.model.ShowSendData
import com.taldazo.venus.model.ShowSocketData
import com.taldazo.venus.utils.VenusSocketIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Remote calls of live streams, private calls (call*) and private shows (show*), and of the toy
 * extension during a live. Like DataRepository, each goes through safeApiCall; results reach the
 * caller's LiveData or callback (on the main thread) only when the server answers "ok".
 */
object LiveDataRepository : BaseRemoteRepository(), ILiveRemoveRequest {

    /**
     * This is the Retrofit interface taken from RetrofitProvider. Most private-call methods call
     * it directly inside safeApiCall, while the show, live and extension methods go through named
     * request helpers instead.
     */
    val famApi: TaldazoApi = RetrofitProvider.famApi

    /**
     * This DAO is fetched from FamDbProvider.db once, when the object is first touched, so any
     * first use of LiveDataRepository also initialises that database.
     */
    val directMessageDao: DirectMessageDao = FamDbProvider.db.directMessagingDao()

    // ---------------------------------------------------------------- private shows

    override suspend fun showJoin(
        showId: String,
        liveData: MutableLiveData<ShowData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // A null response or a failed resultOk() leaves liveData untouched. Observers then keep
        // whatever value they had, and any error goes only to remoteEventEmitter.
        val response = safeApiCall(remoteEventEmitter) { showJoinCall(showId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun showSettings(
        liveSettingsV2Data: MutableLiveData<CallSettingsV2Data?>, remoteEventEmitter: RemoteEventEmitter
    ) {
        // postValue is used because the coroutine may not be on the main thread. Two posts made
        // before the main thread runs deliver only the later value.
        val response = safeApiCall(remoteEventEmitter) { showSettingsCall() }
        if (response != null && response.resultOk()) liveSettingsV2Data.postValue(response.data)
    }

    override suspend fun showSettings(
        result: (response: CallSettingsV2Data?) -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        // This overload uses a separate request helper and hands the result to a lambda instead of
        // LiveData. Running it under Dispatchers.Main lets the callback touch views directly.
        val response = safeApiCall(remoteEventEmitter) { showSettingsCallAlt() }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { showSettingsResult(result, response) }
        }
    }

    override suspend fun showClose(
        showId: String,
        liveData: MutableLiveData<Any?>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Closing a show posts the server's data even when it is null, because the LiveData is
        // typed Any?. Observers therefore react to any post rather than to a particular value.
        val response = safeApiCall(remoteEventEmitter) { showCloseCall(showId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun showSwitchCamera(
        showId: String,
        facing: Int,
        liveData: MutableLiveData<Any?>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { showSwitchCameraCall(showId, facing) }
        // The posted value is the requested facing, not response data. For example, a call with
        // facing 1 that succeeds posts 1, so observers learn which camera side the server
        // accepted.
        if (response != null && response.resultOk()) liveData.postValue(facing)
    }

    override suspend fun showEndDetail(
        showId: String,
        liveData: MutableLiveData<LiveEndDetailData>, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { showEndDetailCall(showId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun showAccept(
        showId: String,
        result: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { showAcceptCall(showId) }
        if (response != null && response.resultOk()) {
            // The result lambda takes no arguments and signals success only. On failure nothing is
            // called, so the caller cannot tell a rejected accept from one that is still pending.
            withContext(Dispatchers.Main) { showAcceptResult(result) }
        }
    }

    override suspend fun showCancel(
        showId: String,
        result: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { showCancelCall(showId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { showCancelResult(result) }
        }
    }

    override suspend fun showDecline(
        showId: String,
        result: () -> Unit, remoteEventEmitter: RemoteEventEmitter?
    ) {
        // The emitter may be null here, unlike accept and cancel, so a decline can be sent where
        // no screen is left to show an error.
        val response = safeApiCall(remoteEventEmitter) { showDeclineCall(showId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { showDeclineResult(result) }
        }
    }

    override suspend fun showSendBefore(
        targetUserId: String,
        price: Int,
        result: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        // This is the pre-check step before showSend, using the same target and price. Success is
        // reported only through the argument-free callback.
        val response = safeApiCall(remoteEventEmitter) { showSendBeforeCall(targetUserId, price) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { showSendBeforeResult(result) }
        }
    }

    override suspend fun showSend(
        targetUserId: String,
        price: Int,
        showSendData: MutableLiveData<ShowSendData>, remoteEventEmitter: RemoteEventEmitter
    ) {
        // The price is sent as given. Any check of the value against the user's balance happens on
        // the server side of this call.
        val response = safeApiCall(remoteEventEmitter) { showSendCall(targetUserId, price) }
        if (response != null && response.resultOk()) showSendData.postValue(response.data)
    }

    override suspend fun getShowJoinDetail(
        showId: String,
        liveData: MutableLiveData<ShowJoinDetailData>, remoteEventEmitter: RemoteEventEmitter
    ) {
        // Only a successful response reaches liveData. A failed join-detail request leaves
        // observers waiting, with the error sent to the emitter.
        val response = safeApiCall(remoteEventEmitter) { getShowJoinDetailSafeApiCall(showId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun showDetail(
        showId: String,
        result: (response: ShowSocketData?) -> Unit, remoteEventEmitter: RemoteEventEmitter?
    ) {
        // The emitter is nullable here, so this detail fetch can run in the background with
        // failures left unreported.
        val response = safeApiCall(remoteEventEmitter) { showDetailCall(showId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { showDetailResult(result, response) }
        }
    }

    override suspend fun privateShowCheck(
        targetUserId: String,
        source: String,
        result: (post: CallSettingsV2Data?) -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { privateShowCheckCall(targetUserId, source) }
        if (response != null && response.resultOk()) {
            // privateShowCheckResult passes the settings to the lambda on the main thread. It is
            // reached only when the check returned "ok", so a failed check never calls result.
            withContext(Dispatchers.Main) { privateShowCheckResult(result, response) }
        }
    }

    // ---------------------------------------------------------------- private calls

    override suspend fun callJoin(
        callId: String,
        liveData: MutableLiveData<CallData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Unlike the show methods, the private-call methods call famApi directly inside
        // safeApiCall, with no separate request helper.
        val response = safeApiCall(remoteEventEmitter) { famApi.callJoin(callId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun callSettings(
        liveSettingsData: MutableLiveData<CallSettingsData?>, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { callSettingsSafeCall() }
        if (response != null && response.resultOk()) liveSettingsData.postValue(response.data)
    }

    override suspend fun callSettingsV2(
        liveSettingsData: MutableLiveData<CallSettingsDataV2?>, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { callSettingsV2SafeCall() }
        // The V1 and V2 settings endpoints post different model types into separate LiveData. A
        // caller observing one does not receive updates from the other.
        if (response != null && response.resultOk()) liveSettingsData.postValue(response.data)
    }

    override suspend fun callSettingsV2(
        result: (response: CallSettingsDataV2?) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { callSettingsV2SafeCallAlt() }
        if (response != null && response.resultOk()) {
            // The callback form of the V2 settings request uses its own request helper, distinct
            // from the one behind the LiveData overload above.
            withContext(Dispatchers.Main) { callSettingsV2Result(result, response) }
        }
    }

    override suspend fun callSendBefore(
        targetUserId: String,
        price: Int,
        result: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { callSendBeforeSafeCall(targetUserId, price) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { callSendBeforeResult(result) }
        }
    }

    override suspend fun callSend(
        targetUserId: String,
        price: Int,
        callSendData: MutableLiveData<CallSendData>, remoteEventEmitter: RemoteEventEmitter
    ) {
        // The server's CallSendData is posted as received. The caller reads the call id from it
        // for the later join, detail and close requests.
        val response = safeApiCall(remoteEventEmitter) { famApi.callSend(targetUserId, price) }
        if (response != null && response.resultOk()) callSendData.postValue(response.data)
    }

    override suspend fun callDetail(
        callId: String,
        result: (response: CallDetailData?) -> Unit, remoteEventEmitter: RemoteEventEmitter?
    ) {
        val response = safeApiCall(remoteEventEmitter) { famApi.callDetail(callId) }
        if (response != null && response.resultOk()) {
            // response.data is passed straight to the lambda, even if null. This differs from the
            // show counterpart, which goes through a result helper.
            withContext(Dispatchers.Main) { result(response.data) }
        }
    }

    override suspend fun callAccept(
        callId: String,
        result: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { famApi.callAccept(callId) }
        // Accept, cancel and decline all run their callbacks on Main and only after "ok". Decline
        // allows a null emitter, like showDecline.
        if (response != null && response.resultOk()) withContext(Dispatchers.Main) { result() }
    }

    override suspend fun callCancel(
        callId: String,
        result: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { famApi.callCancel(callId) }
        if (response != null && response.resultOk()) withContext(Dispatchers.Main) { result() }
    }

    override suspend fun callDecline(
        callId: String,
        result: () -> Unit, remoteEventEmitter: RemoteEventEmitter?
    ) {
        val response = safeApiCall(remoteEventEmitter) { famApi.callDecline(callId) }
        if (response != null && response.resultOk()) withContext(Dispatchers.Main) { result() }
    }

    override suspend fun callSwitchCamera(
        callId: String,
        facing: Int,
        liveData: MutableLiveData<Any?>, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { callSwitchCameraSafeCall(callId, facing) }
        // As with showSwitchCamera, the requested facing is posted rather than the reply.
        if (response != null && response.resultOk()) liveData.postValue(facing)
    }

    override suspend fun callEndDetail(
        callId: String,
        liveData: MutableLiveData<LiveEndDetailData>, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { famApi.callEndDetail(callId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun callClose(
        callId: String,
        liveData: MutableLiveData<Any?>, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { famApi.callClose(callId) }
        // The LiveData is typed Any?, so a successful close may post null. Observers must not
        // treat null as a failure.
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun privateCallCheck(
        targetUserId: String,
        source: String,
        result: (post: CallSettingsDataV2?) -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { privateCallCheckSafeApiCall(targetUserId, source) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { privateCallCheckResult(result, response) }
        }
    }

    // ---------------------------------------------------------------- live

    override suspend fun liveSwitchMini(liveId: String, userType: Int, timestamp: Long) {
        // The request is fire-and-forget: a null emitter and a discarded response mean a failure
        // is neither shown nor retried. The timestamp is passed through unchanged.
        safeApiCall(null) { liveSwitchMiniSafeApiCall(liveId, userType, timestamp) }
    }

    override suspend fun liveSwitchMiniResume(liveId: String, userType: Int, timestamp: Long) {
        // The resume request mirrors liveSwitchMini with the same three arguments and the same
        // silent handling of failure.
        safeApiCall(null) { liveSwitchMiniResumeSafeApiCall(liveId, userType, timestamp) }
    }

    override suspend fun endPerformerLive(liveId: String, remoteEventEmitter: RemoteEventEmitter) {
        // Ending a live reports errors only through the emitter. The response is dropped, so
        // callers get no success signal from this call.
        safeApiCall(remoteEventEmitter) { endPerformerLiveRequest(liveId) }
    }

    override suspend fun liveDashboard(
        liveId: String,
        liveData: MutableLiveData<LiveDashboardData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { liveDashboardSafeApiCall(liveId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun checkJoinPaidLive(
        liveId: String,
        result: (isPaid: Boolean) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { checkJoinPaidLiveRequest(liveId) }
        if (response != null && response.resultOk()) {
            // checkJoinPaidLiveResult turns the response into the isPaid Boolean given to the
            // lambda. That lambda is never called when the check fails.
            withContext(Dispatchers.Main) { checkJoinPaidLiveResult(result, response) }
        }
    }

    override suspend fun liveMessagePin(
        liveId: String,
        uuid: String,
        isSyncConversation: String,
        liveData: MutableLiveData<PinMessageResponse?>, remoteEventEmitter: RemoteEventEmitter
    ) {
        // isSyncConversation is a String, not a Boolean, and is forwarded to the request without
        // conversion.
        val response = safeApiCall(remoteEventEmitter) { liveMessagePinSafeApiCall(liveId, uuid, isSyncConversation) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun liveMessageUnPin(
        liveId: String,
        result: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { liveMessageUnPinSafeApiCall(liveId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { liveMessageUnPinResult(result) }
        }
    }

    /** Loads the comments said in a live so far and hands them to the live comment list. */
    override suspend fun liveCommentHistory(liveId: String) {
        val response = safeApiCall(null) { liveCommentHistorySafeApiCall(liveId) }
        if (response != null && response.resultOk()) {
            // The history goes to VenusSocketIO rather than to LiveData, so it joins the comments
            // already received over the socket. The null emitter means a failed load is silent.
            VenusSocketIO.handleLiveCommentHistory(response.data.liveCommentHistory)
        }
    }

    override suspend fun turnOnPayLive(
        liveId: String,
        ticketGiftId: String,
        liveData: MutableLiveData<Any>, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { turnOnPayLiveSafeApiCall(liveId, ticketGiftId) }
        // The requested ticketGiftId, not the response, is posted. Observers can then show which
        // ticket gift is now required to join.
        if (response != null && response.resultOk()) liveData.postValue(ticketGiftId)
    }

    override suspend fun turnOffPayLive(
        liveId: String,
        result: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { turnOffPayLiveSafeApiCall(liveId) }
        if (response != null && response.resultOk()) {
            // turnOffPayLiveCallback runs the no-argument lambda on Main, only after an "ok"
            // reply.
            withContext(Dispatchers.Main) { turnOffPayLiveCallback(result) }
        }
    }

    override suspend fun getLiveActivityList(
        liveId: String,
        liveData: MutableLiveData<LiveActivityList?>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { getLiveActivityListSafeApiCall(liveId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun liveReport(liveId: String, type: Int) {
        // Reports are sent with no emitter and no result, so the caller never learns whether a
        // report was accepted.
        safeApiCall(null) { liveReportSafeApiCall(liveId, type) }
    }

    override suspend fun sendMissionGift(
        conId: String,
        giftId: String,
        uuid: String,
        liveId: String,
        text: String,
        source: Int,
        liveData: MutableLiveData<LiveSendGiftResponse?>, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { sendMissionGiftCall(conId, giftId, uuid, liveId, text, source) }
        if (response != null && response.resultOk()) {
            // The gift response is posted first. The conversation update then runs on
            // Dispatchers.IO with conId and the same response, and this method returns only once
            // that update has finished.
            liveData.postValue(response.data)
            withContext(Dispatchers.IO) { updateConversationLevel(conId, response) }
        }
    }

    // ---------------------------------------------------------------- toy extension

    override suspend fun extensionConsume(
        liveId: String,
        uuid: String,
        result: (response: ExtensionProgressData?) -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        // The uuid identifies this consume request. extensionConsumeResult hands the resulting
        // ExtensionProgressData to the lambda on Main.
        val response = safeApiCall(remoteEventEmitter) { extensionConsumeRequest(liveId, uuid) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { extensionConsumeResult(result, response) }
        }
    }

    override suspend fun getExtensionGifts(
        liveId: String,
        liveData: MutableLiveData<LiveExtensionGiftListData?>, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { getExtensionGiftsSafeApiCall(liveId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun extensionStatus(
        liveId: String,
        extensionStateList: String, remoteEventEmitter: RemoteEventEmitter
    ) {
        // extensionStateList is a single pre-built String. The call reports the status only, and
        // its reply is discarded.
        safeApiCall(remoteEventEmitter) { extensionStatusSafeApiCall(liveId, extensionStateList) }
    }

    override suspend fun extensionDisconnect(
        liveId: String,
        reason: String,
        toyType: String,
        battery: Int?,
        rssi: Int?,
        toyVersion: String,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        safeApiCall(remoteEventEmitter) {
            // Battery and rssi may be null on disconnect, since a toy that has dropped may not
            // report them. The heartbeat, by contrast, requires both.
            extensionDisconnectSafeApiCall(liveId, reason, toyType, battery, rssi, toyVersion)
        }
    }

    override suspend fun extensionHeartbeat(
        liveId: String,
        toyType: String,
        battery: Int,
        rssi: Int,
        toyVersion: String,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Heartbeats discard the reply. Timing and repetition are left entirely to the caller.
        safeApiCall(remoteEventEmitter) { extensionHeartbeatSafeApiCall(liveId, toyType, battery, rssi, toyVersion) }
    }

    override suspend fun liveExtensionOpen(
        liveId: String,
        result: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { liveExtensionOpenSafeApiCall(liveId) }
        if (response != null && response.resultOk()) {
            // Opening and closing the extension each signal success only through an argument-free
            // callback on Main.
            withContext(Dispatchers.Main) { liveExtensionOpenResult(result) }
        }
    }

    override suspend fun liveExtensionClose(
        liveId: String,
        result: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { liveExtensionCloseSafeApiCall(liveId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { liveExtensionCloseCallback(result) }
        }
    }

    override suspend fun sendExtensionGift(
        giftId: String,
        uuid: String,
        liveId: String,
        source: Int,
        liveData: MutableLiveData<Pair<LiveSendGiftResponse, String>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { sendExtensionGiftCall(giftId, uuid, liveId, source) }
        // The response is paired with the caller's uuid so that observers can match each reply to
        // the gift send that produced it.
        if (response != null && response.resultOk()) liveData.postValue(Pair(response.data, uuid))
    }
}
