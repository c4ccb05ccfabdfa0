/*
 * Keeps two Socket.IO client connections: an app-wide one for direct messages, notifications,
 * calls and sign-out, and a per-conversation live one whose query carries the session and
 * conversation ids. Every named event's first argument is parsed by Gson into a model, usually
 * acknowledged with reportACK or reportSocketReceived, and then posted to a LiveEventBus channel,
 * to LiveData, or to a run* helper on an IO coroutine. Shared state ties the handlers together:
 * liveSocketState and liveSocketFinished decide when a reconnect is announced, and a queue plus
 * one job shows in-app notifications one at a time. initLiveSocket must set the query before it
 * connects, and releaseLiveSocket must raise liveSocketFinished before it disconnects so the
 * disconnect is not treated as a drop.
 */
package com.taldazo.venus.utils

import android.content.Context

import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.model.CallCameraData
import com.taldazo.venus.model.CallDeductData
import com.taldazo.venus.model.CallSocketData
import com.taldazo.venus.model.CallStateData
import com.taldazo.venus.model.ConversationLiveStatusEvent
import com.taldazo.venus.model.ConversationUpdatingData
import com.taldazo.venus.model.ExtensionConnectEvent
import com.taldazo.venus.model.ExtensionProgressEvent
import com.taldazo.venus.model.ExtensionSettingEvent
import com.taldazo.venus.model.FriendRequestMessage
import com.taldazo.venus.model.GoalDataEvent
import com.taldazo.venus.model.InAppNotificationData
import com.taldazo.venus.model.LivePaidEvent
import com.taldazo.venus.model.LiveWheelEvent
import com.taldazo.venus.model.ReviewAppData
import com.taldazo.venus.model.ShowCameraData
import com.taldazo.venus.model.ShowDeductData
import com.taldazo.venus.model.ShowDurationData
import com.taldazo.venus.model.ShowSettingsData
import com.taldazo.venus.model.ShowSocketData
import com.taldazo.venus.model.ShowStateData
import com.taldazo.venus.model.SignOutData
import com.taldazo.venus.model.SingleConversationUserStateEvent
import com.taldazo.venus.model.SwitchSignOutEvent
import com.taldazo.venus.model.UnreadPullMessage
import com.taldazo.venus.model.VenusDirectMessage
import com.taldazo.venus.model.VenusSocketMessage
import com.taldazo.venus.model.event.DisableSendEvent
import com.taldazo.venus.model.event.ForceLogoutEvent
import com.taldazo.venus.model.event.FriendSyncAllEvent
import com.taldazo.venus.model.event.FriendSyncIncrEvent
import com.taldazo.venus.model.event.GroupEventEvent
import com.taldazo.venus.model.event.GroupInfoSyncEvent
import com.taldazo.venus.model.event.GroupLiveListEvent
import com.taldazo.venus.model.event.GroupPerformerEvent
import com.taldazo.venus.model.event.GroupRoleEvent
import com.taldazo.venus.model.event.HumanCaptchaEvent
import com.taldazo.venus.model.event.LiveActivityEvent
import com.taldazo.venus.model.event.LiveDiamondsPublicEvent
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.event.LiveLiveRemoveEvent
import com.taldazo.venus.model.event.LivePinMessageEvent
import com.taldazo.venus.model.event.LiveRaiseHandEvent
import com.taldazo.venus.model.event.LiveRemoveEvent
import com.taldazo.venus.model.event.LiveSocketState
import com.taldazo.venus.model.event.LiveStateEvent
import com.taldazo.venus.model.event.LiveSystemEvent
import com.taldazo.venus.model.event.LiveVoteEvent
import com.taldazo.venus.model.event.LiveWithCallEvent
import com.taldazo.venus.model.event.MessageRelationSyncEvent
import com.taldazo.venus.model.event.MissionGiftEvent
import com.taldazo.venus.model.event.PinMessageEvent
import com.taldazo.venus.model.event.PollCompletedEvent
import com.taldazo.venus.model.event.PollGroupEvent
import com.taldazo.venus.model.event.PollLiveEvent
import com.taldazo.venus.model.event.PublisherStateEvent
import com.jeremyliao.liveeventbus.LiveEventBus

import io.socket.client.IO
import io.socket.client.Socket

import java.util.LinkedList
import java.util.Queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Singleton: the init block runs once, on first access, so every handler is registered before
 * initSocket or initLiveSocket can call connect.
 */
object VenusSocketIO: BaseSocket() {

    /**
     * Created only when first read, which is the first live "activity" event; events that never
     * touch it do not build the holder's view model.
     */
    private val sharedViewModel: SharedViewModel by lazy {
        SharedViewModelHolder.create()
    }

    /**
     * Passed to IO.socket on the next line, then given its path and transports in init; connect is
     * only called later, from the run* helpers.
     */
    internal val opts = IO.Options()
    /**
     * The endpoint can be overridden with a JVM system property; without one, the second argument
     * is used.
     */
    internal val socket = IO.socket(System.getProperty("venus.socket.app", "https://socket-a.example/"), opts)
    /**
     * initLiveSocket writes its query string into these options before each live connect, so the
     * ids belong to the most recent call.
     */
    private val liveOpts = IO.Options()
    internal val liveSocket = IO.socket(System.getProperty("venus.socket.live", "https://socket-l.example/"), liveOpts)
    /**
     * Holds the running live reconnect coroutine. liveSocketReconnect starts a new one only while
     * this is null, and stopLiveSocketReconnect cancels it and resets it to null.
     */
    private var liveSocketJob: Job? = null
    // 2 marks a dropped live connection that is announced once it reconnects
    private var liveSocketState = 1
    /**
     * Set to true by releaseLiveSocket and back to false by initLiveSocket. While true, disconnect
     * and connect-error events leave liveSocketState alone and start no reconnect.
     */
    private var liveSocketFinished = false
    /**
     * The last live_with event received. It stays set after the live socket is released and is
     * replaced by the next live_with payload.
     */
    var liveWithCallEvent: LiveWithCallEvent? = null

    /**
     * FIFO of realtime_notify payloads waiting to be shown; dealWithPendingInAppNotification takes
     * them from the head, one at a time.
     */
    private val pendingExecutionInAppNotificationData: Queue<InAppNotificationData> = LinkedList()
    /**
     * Non-null while one notification is being handled; while it is set, queued items wait.
     */
    internal var pendingInAppNotificationJob: Job? = null
    /**
     * Reused by startPullUnreadJob only while it is active; stopPullUnreadJob cancels it and
     * clears it.
     */
    private var pullUnreadJob: Job? = null
    /**
     * Same guard pattern as pullUnreadJob, for runReconnectSocket.
     */
    private var reconnectSocketJob: Job? = null

    init {
        // Sets the same starting value as the field initializer, so the first live connect posts
        // no LiveSocketState.
        liveSocketState = 1
        opts.path = "/venus_app_socket"
        // WebSocket is listed first, with HTTP long-polling after it in the transports array.
        opts.transports = arrayOf("websocket", "polling")
        liveOpts.path = "/venus_socket_channel"
        liveOpts.transports = arrayOf("websocket", "polling")
        // At most 3 reconnection attempts with a 30 000 ms base delay, and a 30 000 ms connect
        // timeout. After that the app socket stays down until runReconnectSocket or initSocket
        // connects it again.
        socket.io().reconnectionAttempts(3)
        socket.io().reconnectionDelay(30000)
        socket.io().timeout(30000)
        // The raw argument array goes unparsed to an IO coroutine, so DM handling never runs on
        // the socket's event thread.
        socket.on("dm"){ it: Array<out Any> -> handleDMMessage(it)
        }.on("guide_review"){ it: Array<out Any> ->
            try {
                // guide_review is not acknowledged, unlike most app-socket events; it is forwarded
                // straight to the in-app notification channel.
                val pubMessage = GsonSingleton.gson.fromJson(it[0].toString(), ReviewAppData::class.java)
                LiveEventBus.get<Any>("in_app_notification").post(pubMessage)
            }catch (e: Exception) {
            }
        }.on("notify"){ it: Array<out Any> ->
            try {
                Timber.d("notify: ${it[0]}")
                // Picks the model by substring on the raw JSON: a payload with the text
                // new_friend_request_count anywhere, such as {"new_friend_request_count":3},
                // parses as FriendRequestMessage; anything else parses as VenusSocketMessage. Both
                // end on the same pub_message channel.
                if(it[0].toString().contains("new_friend_request_count")){
                    val pubMessage = GsonSingleton.gson.fromJson(it[0].toString(), FriendRequestMessage::class.java)
                    // The ACK goes out before the message is posted to subscribers.
                    VenusSocketIO.reportACK(pubMessage.reportUUID)
                    pubMessage?.let {
                        LiveEventBus.get<Any>("pub_message").post(pubMessage)
                    }
                }else{
                    val pubMessage = GsonSingleton.gson.fromJson(it[0].toString(), VenusSocketMessage::class.java)
                    VenusSocketIO.reportACK(pubMessage.reportUUID)
                    pubMessage?.let {
                        LiveEventBus.get<Any>("pub_message").post(pubMessage)
                    }
                }
            }catch (e: Exception) {
            }
        }.on("human_captcha"){ it: Array<out Any> ->
            try {
                Timber.d("human_captcha: ${it[0]}")
                // Captcha challenges go to the "default" channel without an ACK.
                val data = GsonSingleton.gson.fromJson(it[0].toString(), HumanCaptchaEvent::class.java)
                LiveEventBus
                    .get<Any>("default")
                    .post(data)
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }.on("unread_pull"){ it: Array<out Any> ->
            try {
                Timber.d("unread_pull: ${it[0]}")
                val pubMessage = GsonSingleton.gson.fromJson(it[0].toString(), UnreadPullMessage::class.java)
                // Processing comes before the ACK, so if onUnreadPullMessage throws, the catch
                // ends the handler and no ACK is sent. The "action" handler uses the opposite
                // order.
                onUnreadPullMessage(pubMessage)
                reportACK(pubMessage.reportUUID)
            }catch (e: Exception) {
            }
        }.on("message_relation_sync"){ it: Array<out Any> ->
            try {
                Timber.d("message_relation_sync: ${it[0]}")
                val syncEvent = GsonSingleton.gson.fromJson(it[0].toString(), MessageRelationSyncEvent::class.java)
                // No ACK is sent for relation sync; a parse error is only printed.
                syncMessageRelation(syncEvent)
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }.on("action"){ it: Array<out Any> ->
            try {
                val updatingData = GsonSingleton.gson.fromJson(it[0].toString(), ConversationUpdatingData::class.java)
                // ACK before updating, so the server is acknowledged even if onUpdateConversation
                // then throws.
                reportACK(updatingData.reportUUID)
                onUpdateConversation(updatingData)
            }catch (e: Exception) {
            }
        }.on("realtime_notify"){ it: Array<out Any> ->
            try {
                val updatingData = GsonSingleton.gson.fromJson(it[0].toString(), InAppNotificationData::class.java)
                reportACK(updatingData.reportUUID)
                Timber.d("realtime_notify: ${it[0]}")
                // Every realtime notification gets action 1, whatever the server sent, before it
                // is queued.
                updatingData.action = 1
                pendingExecutionInAppNotificationData.add(updatingData)
                // Starts display at once if no notification job is running; otherwise the item
                // waits at the tail of the queue.
                dealWithPendingInAppNotification()
            }catch (e: Exception) {
            }
        }.on("signout"){ it: Array<out Any> ->
            try {
                Timber.d("signout: ${it[0]}")
                val signOutData = GsonSingleton.gson.fromJson(it[0].toString(), SignOutData::class.java)
                reportACK(signOutData.reportUUID)
                // Acknowledged first, then turned into the two logout broadcasts in signOutSocket.
                signOutSocket(signOutData)
            }catch (e: Exception) {
            }
        }.on("call") { it: Array<out Any> ->
            try {
                Timber.d("call: ${it[0]}")
                val data = GsonSingleton.gson.fromJson(it[0].toString(), CallSocketData::class.java)
                reportACK(data.report_uuid)
                // Action 1 or 2 goes to the in-app notification channel; any other value, for
                // example 0 or 3, goes to the live bus instead.
                if (data.action in 1..2) {
                    LiveEventBus.get<Any>("in_app_notification").post(data)
                } else {
                    LiveEventBus.get<Any>("event_bus_live").post(data)
                }
            } catch (e: java.lang.Exception) {
            }
        }.on("show") { it: Array<out Any> ->
            try {
                Timber.d("show: ${it[0]}")
                val data = GsonSingleton.gson.fromJson(it[0].toString(), ShowSocketData::class.java)
                reportACK(data.report_uuid)
                // Same routing rule as "call": actions 1..2 become in-app notifications, and the
                // rest go to event_bus_live.
                if (data.action in 1..2) {
                    LiveEventBus.get<Any>("in_app_notification").post(data)
                } else {
                    LiveEventBus.get<Any>("event_bus_live").post(data)
                }
            } catch (e: java.lang.Exception) {
            }
        }.on("show_settings") { it: Array<out Any> ->
            try {
                Timber.d("show_settings: ${it[0]}")
                val data = GsonSingleton.gson.fromJson(it[0].toString(), ShowSettingsData::class.java)
                // Published to the app-level LiveData and also stored as raw JSON in
                // SessionPreferences. If the posted value parsed, the stored text is that same
                // payload.
                VenusApp.appInstance.showSettingsData.postValue(data)
                SessionPreferences.initShowSettingsDataJson = it[0].toString()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }.on("friend_sync_all") { it: Array<out Any> ->
            try {
                Timber.d("friend_sync_all: ${it[0]}")
                val data = GsonSingleton.gson.fromJson(it[0].toString(), FriendSyncAllEvent::class.java)
                // Full friend sync is not acknowledged here; handleFriendSyncAllEvent receives the
                // parsed event.
                handleFriendSyncAllEvent(data)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }.on("conversation_live_status") { it: Array<out Any> ->
            try {
                Timber.d("conversation_live_status: ${it[0]}")
                val data = GsonSingleton.gson
                    .fromJson(
                        it[0].toString(),
                        ConversationLiveStatusEvent::class.java
                    )
                // Updates the conversations' live flag from the parsed status; no ACK is sent.
                updateConversationLiving(data)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }.on("friend_sync_incr") { it: Array<out Any> ->
            try {
                Timber.d("friend_sync_incr: ${it[0]}")
                val data = GsonSingleton.gson.fromJson(it[0].toString(), FriendSyncIncrEvent::class.java)
                handleFriendSyncIncrEvent(data)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }.on("switch_signout") { it: Array<out Any> ->
            try {
                Timber.d("switch_signout: ${it[0]}")
                val event = GsonSingleton.gson
                    .fromJson(
                        it[0].toString(),
                        SwitchSignOutEvent::class.java
                    )
                // This does not call signOutSocket; the event is only offered to the in-app
                // notification subscribers.
                LiveEventBus.get<Any>("in_app_notification").post(event)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }.on(Socket.EVENT_CONNECT){
            Timber.d("LOADING: EVENT_CONNECT")
            // Runs on every successful connect, including reconnects made by the library.
            reportLastReportTimeStamp()
        }.on(Socket.EVENT_DISCONNECT){
            Timber.d("LOADING: EVENT_DISCONNECT")
            // Both a disconnect and a connect error post the same value, 2, to appLoadingData.
            VenusApp.appInstance.appLoadingData.postValue(2)
        }.on(Socket.EVENT_CONNECT_ERROR){
            Timber.d("LOADING: EVENT_CONNECT_ERROR")
            VenusApp.appInstance.appLoadingData.postValue(2)
        }
        // Registered on the manager returned by io(), not on the socket; it only logs.
        socket.io().on("reconnect_attempt") {
            Timber.d("reconnect_attempt")
        }
        // Same retry limits as the app socket, applied to the live socket's own manager.
        liveSocket.io().reconnectionAttempts(3)
        liveSocket.io().reconnectionDelay(30000)
        liveSocket.io().timeout(30000)
        liveSocket.on("activity") {
            try {
                Timber.d("live activity = ${it[0]}")
                val activityEvent = GsonSingleton.gson.fromJson(it[0].toString(), LiveActivityEvent::class.java)
                // Reported as received before it is exposed through the shared view model's
                // LiveData.
                reportSocketReceived(activityEvent)
                sharedViewModel.liveActivityEventLD.postValue(activityEvent)
            } catch (e: Exception) {
            }
        }.on("live_comment") {
            try {
                Timber.d("live live_comment = ${it[0]}")
                val comment = GsonSingleton.gson.fromJson(it[0].toString(), VenusDirectMessage::class.java)
                // Handled before reportSocketReceived, so a throw in onDirectLiveComment skips the
                // report.
                onDirectLiveComment(comment)
                reportSocketReceived(comment)
            } catch (e: Exception) {
            }
        }.on("single_conversation_user_state") {
            try {
                Timber.d("live single_conversation_user_state = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), SingleConversationUserStateEvent::class.java)
                // The per-conversation state update runs only while currentConversationId is set,
                // but the event is posted to the bus in every case.
                currentConversationId?.let { conversationId ->
                    updateSingleConversationState(event, conversationId)
                }
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("live_comment_single") {
            try {
                Timber.d("live live_comment_single = ${it[0]}")
                val comment = GsonSingleton.gson.fromJson(it[0].toString(), VenusDirectMessage::class.java)
                // Shown only when targetUserIds contains the current session id. A null list skips
                // display, yet the comment is still reported as received.
                comment.targetUserIds?.let {
                    if (it.contains(SessionPreferences.id)) {
                        onDirectLiveComment(comment)
                    }
                }
                reportSocketReceived(comment)
            } catch (e: Exception) {
            }
        }.on("group_poll") {
            try {
                Timber.d("live group_poll: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), PollGroupEvent::class.java)
                // Every incoming group poll has currentUserOption overwritten with "-1" before
                // subscribers see it.
                event.pollData?.currentUserOption = "-1"
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("live_poll") {
            try {
                Timber.d("live live_poll: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), PollLiveEvent::class.java)
                // Same "-1" overwrite as group_poll, for live polls.
                event.pollData?.currentUserOption = "-1"
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("poll_over") {
            try {
                Timber.d("live poll_over: ${it[0]}")
                // Poll completion, group_poll and live_poll are posted without
                // reportSocketReceived.
                val event = GsonSingleton.gson.fromJson(it[0].toString(), PollCompletedEvent::class.java)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("group_goal") {
            try {
                Timber.d("live group_goal: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), GoalDataEvent::class.java)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("like") {
            try {
                Timber.d("live like = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LiveVoteEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("system") {
            try {
                Timber.d("live system = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LiveSystemEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("group_event_list") {
            try {
                Timber.d("live group_event_list: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), GroupEventEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("gift") {
            try {
                // Only the event name is logged here, while live_with and raise_hand log the full
                // payload.
                saveLiveSocketLog("gift")
                Timber.d("live gift = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LiveGiftEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("remove") {
            try {
                Timber.d("live remove = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LiveRemoveEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
                // Subscribers receive the event first; removeByHost then runs asynchronously on an
                // IO coroutine.
                removeByHost(event)
            } catch (e: Exception) {
            }
        }.on("live_state") {
            try {
                Timber.d("live live_state = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LiveStateEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("group_live_list") {
            try {
                Timber.d("live group_live_list = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), GroupLiveListEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("live_with") {
            try {
            Timber.d("live live_with = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LiveWithCallEvent::class.java)
                // Logs the raw payload, then caches the event in liveWithCallEvent before posting
                // it, so a subscriber that reads the field sees this event.
                saveLiveSocketLog(it[0].toString())
                reportSocketReceived(event)
                liveWithCallEvent = event
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("raise_hand") {
            try {
                saveLiveSocketLog(it[0].toString())
            Timber.d("live raise_hand = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LiveRaiseHandEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("group_info_sync") {
            try {
                Timber.d("live group_info_sync = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), GroupInfoSyncEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("disable_send") {
            try {
                Timber.d("live disable_send = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), DisableSendEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("publisher_state") {
            try {
                Timber.d("live publisher_state = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), PublisherStateEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("live_pin") {
            try {
                Timber.d("live live_pin = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LivePinMessageEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("pin") {
            try {
                Timber.d("live pin = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), PinMessageEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("live_remove") {
            try {
                saveLiveSocketLog("live_remove")
                Timber.d("live live_remove = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LiveLiveRemoveEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("live_remove_v2") {
            try {
                saveLiveSocketLog("live_remove_v2")
                Timber.d("live live_remove_v2 = ${it[0]}")
                // The v2 event parses into the same model as live_remove and reaches the same bus,
                // so subscribers cannot tell them apart by type.
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LiveLiveRemoveEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("live_diamonds_public") {
            try {
                saveLiveSocketLog("live_diamonds_public")
                Timber.d("live live_diamonds_public = ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LiveDiamondsPublicEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("group_performer_list") {
            try {
                Timber.d("live group_performer_list: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), GroupPerformerEvent::class.java)
                // updatePerformerList only launches a coroutine, so the bus post below can happen
                // before the performer list is updated.
                updatePerformerList(event)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("group_moderator") {
            try {
                Timber.d("live group_moderator: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), GroupRoleEvent::class.java)
                reportSocketReceived(event)
                // Role events are not posted to the bus; setUserRoleAsModerator ignores every
                // event whose userId is not the current session id.
                setUserRoleAsModerator(event)
            } catch (e: Exception) {
            }
        }.on("group_admin") {
            try {
                Timber.d("live group_admin: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), GroupRoleEvent::class.java)
                reportSocketReceived(event)
                // Same filtering as group_moderator, applied to admin role events.
                setUserRoleAsAdmin(event)
            } catch (e: Exception) {
            }
        }.on("call_state") {
            try {
                Timber.d("live call_state: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), CallStateData::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("call_deduct") {
            try {
                Timber.d("live call_deduct: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), CallDeductData::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("call_camera") {
            try {
                Timber.d("live call_camera: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), CallCameraData::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("show_state") {
            try {
                Timber.d("live show_state: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), ShowStateData::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("show_deduct") {
            try {
                Timber.d("live show_deduct: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), ShowDeductData::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("show_camera") {
            try {
                Timber.d("live show_camera: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), ShowCameraData::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("show_duration") {
            try {
                Timber.d("live show_duration: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), ShowDurationData::class.java)
                reportSocketReceived(event)
                // Only show_duration is delivered late: postDelay holds it for 1000 ms before
                // subscribers receive it.
                LiveEventBus.get<Any>("event_bus_live").postDelay(event,1000)
            } catch (e: Exception) {
            }
        }.on("extension_connect") {
            try {
                saveLiveSocketLog("extension_connect")
                Timber.d("live extension_connect: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), ExtensionConnectEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("extension_progress") {
            try {
                saveLiveSocketLog("extension_progress")
                Timber.d("live extension_progress: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), ExtensionProgressEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("extension_setting") {
            try {
                saveLiveSocketLog("extension_setting")
                Timber.d("live extension_setting: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), ExtensionSettingEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("live_wheel") {
            try {
                saveLiveSocketLog("live_wheel")
                Timber.d("live live_wheel: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LiveWheelEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("live_paid") {
            try {
                saveLiveSocketLog("live_paid")
                Timber.d("live live_paid: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), LivePaidEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on("mission_gift") {
            try {
                Timber.d("live mission_gift: ${it[0]}")
                val event = GsonSingleton.gson.fromJson(it[0].toString(), MissionGiftEvent::class.java)
                reportSocketReceived(event)
                LiveEventBus.get<Any>("event_bus_live").post(event)
            } catch (e: Exception) {
            }
        }.on(Socket.EVENT_CONNECT) {
            // Any successful live connect cancels the manual reconnect loop.
            saveLiveSocketLog("connect")
            Timber.d("live socket: EVENT_CONNECT")
            stopLiveSocketReconnect()
            // Announces recovery only after a drop. For example, connect_error sets the state to
            // 2, the next connect posts LiveSocketState(true) once and returns the state to 1. A
            // first connect, with the state at 1, posts nothing.
            if (liveSocketState == 2) {
                liveSocketState = 1
                LiveEventBus.get<Any>("event_bus_live").post(LiveSocketState(true))
            }
        }.on(Socket.EVENT_DISCONNECT) {
            saveLiveSocketLog("disconnect")
            Timber.d("live socket: EVENT_DISCONNECT")
            // A disconnect only marks the drop; unlike a connect error, it does not start
            // liveSocketReconnect.
            if (!liveSocketFinished) {
                liveSocketState = 2
            }
        }.on(Socket.EVENT_CONNECT_ERROR) {
            saveLiveSocketLog("connect_error")
            Timber.d("live socket: EVENT_CONNECT_ERROR")
            // After releaseLiveSocket, errors neither mark a drop nor restart the reconnect loop.
            if (!liveSocketFinished) {
                liveSocketState = 2
                liveSocketReconnect()
            }
        }.on("reconnect_failed") {
            // Only logs; no state changes when the library gives up.
            Timber.d("live socket: reconnect_failed")
        }
    }

    /**
     * Reports only the app-wide socket; the live socket's connection is not consulted.
     */
    fun DMSocketConnected(): Boolean {
        return socket.connected()
    }

    /**
     * Fire-and-forget on a fresh IO scope. Separate calls can run concurrently, so log writes are
     * not ordered.
     */
    private fun saveLiveSocketLog(log: String) {
        CoroutineScope(Dispatchers.IO).launch {
            runSaveLiveSocketLog(log)
        }
    }

    private fun handleDMMessage(objects: Array<out Any>) {
        CoroutineScope(Dispatchers.IO).launch {
            runHandleDMMessage(objects)
        }
    }

    /**
     * Runs the update on an IO coroutine and returns at once, without waiting for it.
     */
    private fun updatePerformerList(groupPerformer: GroupPerformerEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            runUpdatePerformerList(groupPerformer)
        }
    }

    private fun setUserRoleAsModerator(event: GroupRoleEvent) {
        // Only events about the signed-in user change local roles; all others return before any
        // coroutine is launched.
        if (event.userId != SessionPreferences.id) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            runSetUserRoleAsModerator(event)
        }
    }

    private fun setUserRoleAsAdmin(event: GroupRoleEvent) {
        if (event.userId != SessionPreferences.id) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            runSetUserRoleAsAdmin(event)
        }
    }

    private fun signOutSocket(signOutData: SignOutData) {
        // Posts a ForceLogoutEvent carrying the server's content to "default" first, then a bare
        // Object to "force_logout".
        LiveEventBus.get<Any>("default").post(ForceLogoutEvent(signOutData.content))
        LiveEventBus.get<Any>("force_logout").post(Object())
    }

    override fun initLiveSocket(conversationId: String) {
        // An empty conversation id returns before anything runs: no query is built and no connect
        // happens.
        if (conversationId.isEmpty()) {
            return
        }
        // reportDeliverRate runs only when the conversation changes, after currentConversationId
        // has taken the new value; calling again with the same id still reconnects.
        if (currentConversationId != conversationId) {
            currentConversationId = conversationId
            reportDeliverRate()
        }
        startLiveCommentJob()
        // Cleared before connect so that drops and errors during this session are tracked and can
        // start reconnects.
        liveSocketFinished = false
        // The live server learns the user, token, device and channel only through this query, so
        // it must be written before connect.
        liveOpts.query = "ui=${SessionPreferences.id}&ut=${SessionPreferences.token}&di=${SessionPreferences.deviceId}&ch=${conversationId}"
        liveSocket.connect()
        Timber.d("initLiveSocket conversationId: $conversationId")
    }

    override fun releaseLiveSocket() {
        // The flag is raised before disconnect, so the EVENT_DISCONNECT handler keeps
        // liveSocketState at 1 and no recovery is announced later.
        liveSocketFinished = true
        stopLiveSocketReconnect()
        liveSocket.disconnect()
        stopLiveCommentJob()
        Timber.d("releaseLiveSocket")
    }

    /**
     * Emits on the app-wide socket with no check of its connection state.
     */
    fun sendMessage(event: String, msg: Any) {
        socket.emit(event, msg)
    }

    override fun initSocket() {
        Timber.d("initSocket")
        // Returns early when already connected, so startMessageJob and runInitSocket are not
        // launched a second time.
        if (socket.connected()) {
            return
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance as Context)) {
            // With no network it posts 6 to appLoadingData and returns without starting any job; a
            // later initSocket call must retry.
            VenusApp.appInstance.appLoadingData.postValue(6)
            return
        }
        // The message job is started before the connection coroutine is launched.
        startMessageJob()
        CoroutineScope(Dispatchers.IO).launch {
            runInitSocket()
        }
    }

    override fun releaseSocket() {
        // Disconnects first, then cancels the message, reconnect and pull-unread jobs.
        socket.disconnect()
        stopMessageJob()
        stopReconnectJob()
        stopPullUnreadJob()
    }

    private fun removeByHost(message: LiveRemoveEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            runRemoveByHost(message)
        }
    }

    private fun liveSocketReconnect() {
        // Does nothing after releaseLiveSocket, even when called from an error already in flight.
        if (liveSocketFinished) {
            return
        }
        // At most one loop at a time; repeated connect errors do not stack jobs while
        // liveSocketJob is set. GlobalScope.launch without a dispatcher runs it on
        // Dispatchers.Default.
        if (liveSocketJob == null) {
            liveSocketJob = GlobalScope.launch {
                runLiveSocketReconnect()
            }
        }
    }

    internal fun stopLiveSocketReconnect() {
        // Cancels and clears, so the next connect error can start a fresh loop.
        liveSocketJob?.cancel()
        liveSocketJob = null
    }

    internal fun dealWithPendingInAppNotification() {
        // Only one notification is handled at a time. If three arrive, the first launches a job
        // and the other two wait in the queue.
        if (pendingInAppNotificationJob != null) return
        if (pendingExecutionInAppNotificationData.isEmpty()) return
        // poll returns null on an empty queue; the elvis return covers that as well as the isEmpty
        // check above.
        val inAppNotificationData = pendingExecutionInAppNotificationData.poll() ?: return
        pendingInAppNotificationJob = GlobalScope.launch {
            runPendingInAppNotification(inAppNotificationData)
        }
    }

    fun dismissInAppNotification() {
        // The shown path that clears the gate: it cancels the current job, resets it to null and
        // immediately starts the next queued notification, if any.
        pendingInAppNotificationJob?.cancel()
        pendingInAppNotificationJob = null
        dealWithPendingInAppNotification()
    }

    fun startReconnectJob() {
        // Only a job that is still active blocks a restart; a finished or cancelled one is
        // replaced with a new coroutine.
        if (reconnectSocketJob?.isActive == true) {
            return
        }
        reconnectSocketJob = GlobalScope.launch(Dispatchers.IO){
            runReconnectSocket()
        }
    }

    fun startPullUnreadJob() {
        // Same rule as startReconnectJob: one active pull-unread loop, replaced once it is no
        // longer active.
        if (pullUnreadJob?.isActive == true) {
            return
        }
        pullUnreadJob = GlobalScope.launch(Dispatchers.IO) {
            runPullUnread()
        }
    }

    private fun stopPullUnreadJob() {
        // Cancelling and clearing lets the next startPullUnreadJob launch a new loop.
        pullUnreadJob?.cancel()
        pullUnreadJob = null
    }

    private fun stopReconnectJob() {
        // Called by releaseSocket so no reconnect runs after the app socket is deliberately
        // disconnected.
        reconnectSocketJob?.cancel()
        reconnectSocketJob = null
    }
}
