/*
 * Declares the suspendable remote operations of a live session: joining, settings, closing and
 * camera switching for shows and calls, toy extensions, paid live, pinned messages, reports and
 * gift sending. Where a method reports back, it does so in one of two ways: it writes into a
 * MutableLiveData the caller supplies, or it hands the outcome to a result lambda. Most methods
 * also take a RemoteEventEmitter. Shows and calls mostly mirror each other, as with showSend and
 * callSend or showClose and callClose. Some methods have no result channel at all, such as
 * liveSwitchMini, extensionHeartbeat and liveReport.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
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

/**
 * Every member is suspend, so callers must invoke these from a coroutine or another suspend
 * function.
 */
interface ILiveRemoveRequest {

	suspend fun showJoin(
		showId: String,
		liveData: MutableLiveData<ShowData>,
		remoteEventEmitter: RemoteEventEmitter
	)

	suspend fun callJoin(
		callId: String,
		liveData: MutableLiveData<CallData>,
		remoteEventEmitter: RemoteEventEmitter
	)
	/**
	 * liveSwitchMini and liveSwitchMiniResume take the same liveId, userType and timestamp triple.
	 * They have no emitter and no result channel, so nothing comes back through this interface.
	 */
	suspend fun liveSwitchMini(
		liveId: String,
		userType: Int,timestamp:Long
	)

	suspend fun liveSwitchMiniResume(
		liveId: String,
		userType: Int,timestamp:Long
	)
	/**
	 * showSettings has two overloads, one writing a nullable LiveData and one calling a lambda
	 * with a possibly null value, so either form must handle null. Show settings use
	 * CallSettingsV2Data, which is a separate type from the CallSettingsDataV2 used by
	 * callSettingsV2.
	 */
	suspend fun showSettings(
		liveSettingsV2Data: MutableLiveData<CallSettingsV2Data?>, remoteEventEmitter: RemoteEventEmitter
	)
	suspend fun showSettings(
		result: (response: CallSettingsV2Data?) -> Unit, remoteEventEmitter: RemoteEventEmitter)
	/**
	 * The LiveData is typed Any?, so observers receive no typed payload from showClose,
	 * showSwitchCamera, callSwitchCamera or callClose.
	 */
	suspend fun showClose(
		showId: String,
		liveData: MutableLiveData<Any?>,
		remoteEventEmitter: RemoteEventEmitter
	)

	suspend fun showSwitchCamera(
		showId: String,
		facing: Int,
		liveData: MutableLiveData<Any?>,
		remoteEventEmitter: RemoteEventEmitter
	)

	/**
	 * callSettings fills CallSettingsData, while both callSettingsV2 overloads below deliver the
	 * distinct CallSettingsDataV2.
	 */
	suspend fun callSettings(
		liveSettingsData: MutableLiveData<CallSettingsData?>, remoteEventEmitter: RemoteEventEmitter)

	suspend fun callSettingsV2(
		liveSettingsData: MutableLiveData<CallSettingsDataV2?>, remoteEventEmitter: RemoteEventEmitter)
	suspend fun callSettingsV2(
		result: (response: CallSettingsDataV2?) -> Unit,
		remoteEventEmitter: RemoteEventEmitter)
	suspend fun extensionConsume(
		liveId: String,
		uuid: String,
		result: (response: ExtensionProgressData?) -> Unit,remoteEventEmitter: RemoteEventEmitter
	)

	suspend fun getExtensionGifts(
		liveId: String,
		liveData: MutableLiveData<LiveExtensionGiftListData?>,remoteEventEmitter: RemoteEventEmitter)
	/**
	 * The extension states are passed as a single String, so any encoding of the list into it is
	 * up to the caller.
	 */
	suspend fun extensionStatus(
		liveId: String,
		extensionStateList:String,remoteEventEmitter: RemoteEventEmitter)
	/**
	 * battery and rssi are nullable here but plain Int in extensionHeartbeat, so a disconnect can
	 * be reported without those readings while a heartbeat cannot.
	 */
	suspend fun extensionDisconnect(
		liveId: String,
		reason: String,
		toyType: String,
		battery: Int?,
		rssi: Int?,
		toyVersion: String,
		remoteEventEmitter: RemoteEventEmitter
	)

	suspend fun extensionHeartbeat(
		liveId: String,
		toyType: String,
		battery: Int,
		rssi: Int,
		toyVersion: String,
		remoteEventEmitter: RemoteEventEmitter
	)
	suspend fun showEndDetail(
		showId: String,
		liveData: MutableLiveData<LiveEndDetailData>, remoteEventEmitter: RemoteEventEmitter)
	suspend fun endPerformerLive(
		liveId: String
		, remoteEventEmitter: RemoteEventEmitter
	)
	suspend fun showAccept(
		showId: String,
		result: () -> Unit, remoteEventEmitter: RemoteEventEmitter)

	suspend fun showCancel(
		showId: String,
		result: () -> Unit, remoteEventEmitter: RemoteEventEmitter)

	/**
	 * showSendBefore and callSendBefore take the same targetUserId and price as showSend and
	 * callSend, but their lambda carries no data.
	 */
	suspend fun showSendBefore(
		targetUserId: String,
		price: Int,
		result: () -> Unit,remoteEventEmitter: RemoteEventEmitter)
	suspend fun callSendBefore(
		targetUserId: String,
		price: Int,
		result: () -> Unit,remoteEventEmitter: RemoteEventEmitter)
	suspend fun showSend(
		targetUserId: String,
		price: Int,
		showSendData: MutableLiveData<ShowSendData>,remoteEventEmitter: RemoteEventEmitter)
	suspend fun callSend(
		targetUserId: String,
		price: Int,
		callSendData: MutableLiveData<CallSendData>,remoteEventEmitter: RemoteEventEmitter)
	/**
	 * Unlike showAccept and showCancel, the emitter here may be null. The same holds for
	 * showDetail, callDetail and callDecline.
	 */
	suspend fun showDecline(
		showId: String,
		result: () -> Unit, remoteEventEmitter: RemoteEventEmitter?)

	suspend fun getShowJoinDetail(
		showId: String,
		liveData: MutableLiveData<ShowJoinDetailData>, remoteEventEmitter: RemoteEventEmitter)

	suspend fun showDetail(
		showId: String,
		result: (response: ShowSocketData?) -> Unit,remoteEventEmitter: RemoteEventEmitter?)

	suspend fun callDetail(
		callId: String,
		result: (response: CallDetailData?) -> Unit,remoteEventEmitter: RemoteEventEmitter?)

	suspend fun liveExtensionOpen(
		liveId:String,
		result:()->Unit,remoteEventEmitter: RemoteEventEmitter)

	suspend fun liveExtensionClose(
		liveId:String,
		result:()->Unit,remoteEventEmitter: RemoteEventEmitter)
	suspend fun liveDashboard(liveId:String,liveData: MutableLiveData<LiveDashboardData>,remoteEventEmitter: RemoteEventEmitter)

	suspend fun callAccept(
		callId: String,
		result: () -> Unit,
		remoteEventEmitter: RemoteEventEmitter
	)

	suspend fun callCancel(
		callId: String,
		result: () -> Unit,remoteEventEmitter: RemoteEventEmitter)

	suspend fun callDecline(
		callId: String,
		result: () -> Unit,remoteEventEmitter: RemoteEventEmitter?)

	suspend fun callSwitchCamera(
		callId: String,
		facing: Int,
		liveData: MutableLiveData<Any?>,remoteEventEmitter: RemoteEventEmitter)

	suspend fun callEndDetail(
		callId: String,
		liveData: MutableLiveData<LiveEndDetailData>, remoteEventEmitter: RemoteEventEmitter)

	suspend fun callClose(
		callId: String,
		liveData: MutableLiveData<Any?>, remoteEventEmitter: RemoteEventEmitter)

	/**
	 * The outcome arrives only as the Boolean passed to the result lambda.
	 */
	suspend fun checkJoinPaidLive(liveId: String,result:(isPaid:Boolean)->Unit, remoteEventEmitter: RemoteEventEmitter)

	/**
	 * isSyncConversation is a String, not a Boolean. Pinning posts a nullable PinMessageResponse,
	 * while liveMessageUnPin only calls a lambda with no data.
	 */
	suspend fun liveMessagePin(
		liveId: String,
		uuid: String,
		isSyncConversation: String,
		liveData: MutableLiveData<PinMessageResponse?>, remoteEventEmitter: RemoteEventEmitter
	)
	suspend fun liveCommentHistory(liveId: String)

	suspend fun privateShowCheck(
		targetUserId: String,
		source: String,
		result: (post: CallSettingsV2Data?) -> Unit, remoteEventEmitter: RemoteEventEmitter)

	suspend fun privateCallCheck(
		targetUserId: String,
		source: String,
		result: (post: CallSettingsDataV2?) -> Unit, remoteEventEmitter: RemoteEventEmitter)

	/**
	 * Turning paid live on posts into a non-null LiveData<Any>, whereas turnOffPayLive reports
	 * through a no-argument lambda.
	 */
	suspend fun turnOnPayLive(
		liveId: String,
		ticketGiftId: String,
		liveData: MutableLiveData<Any>, remoteEventEmitter: RemoteEventEmitter)

	suspend fun turnOffPayLive(
		liveId: String,
		result: () -> Unit, remoteEventEmitter: RemoteEventEmitter)

	suspend fun liveMessageUnPin(liveId: String,
								 result: () -> Unit, remoteEventEmitter: RemoteEventEmitter)

	suspend fun getLiveActivityList(liveId:String,liveData:MutableLiveData<LiveActivityList?>,remoteEventEmitter: RemoteEventEmitter)

	suspend fun liveReport(
		liveId: String,
		type: Int
	)

	/**
	 * This posts a nullable LiveSendGiftResponse on its own, without the uuid, so its holder
	 * cannot be shared with observers of the Pair-typed gift sends.
	 */
	suspend fun sendMissionGift(
		conId: String,
		giftId: String,
		uuid: String,
		liveId: String,
		text: String,
		source: Int,
		liveData:MutableLiveData<LiveSendGiftResponse?>,remoteEventEmitter: RemoteEventEmitter
	)


	/**
	 * Posts the same Pair<LiveSendGiftResponse, String> (response, uuid) as the other gift sends,
	 * so one observer serves them all.
	 */
	suspend fun sendExtensionGift(
		giftId: String,
		uuid: String,
		liveId: String,
		source: Int,
		liveData:MutableLiveData<Pair<LiveSendGiftResponse,String>>,
		remoteEventEmitter: RemoteEventEmitter
	)
}
