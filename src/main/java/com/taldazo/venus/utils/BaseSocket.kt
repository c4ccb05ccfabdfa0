/*
 * Buffers incoming direct messages and live comments in two queues, which are drained by two
 * long-running IO coroutines. Those coroutines convert each item into database entities, persist
 * them, update conversation and user rows, and publish the results under a random UUID through
 * MessageEvent. Consumers then fetch the lists by that UUID through getMessageList or
 * getLiveCommentList. Subclasses own the socket lifecycle and must call the start and stop job
 * methods. onUnreadPullMessage sets the unread-pull flags and the message loop reads and clears
 * them. Most other methods fire off reporting or database tasks on GlobalScope or on a fresh IO
 * scope and return at once.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.db.entity.MessagesReactionsEntity
import com.taldazo.venus.model.ConversationLiveStatusEvent
import com.taldazo.venus.model.ConversationUpdatingData
import com.taldazo.venus.model.ReactionListData
import com.taldazo.venus.model.SingleConversationUserStateEvent
import com.taldazo.venus.model.UnreadPullMessage
import com.taldazo.venus.model.VenusDirectMessage
import com.taldazo.venus.model.VenusDirectMessageWrapper
import com.taldazo.venus.model.event.BaseLiveEvent
import com.taldazo.venus.model.event.FriendSyncAllEvent
import com.taldazo.venus.model.event.FriendSyncIncrEvent
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.model.event.MessageRelationSyncEvent
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Subclasses open and close the chat socket and the live socket through the four abstract methods;
 * everything else here is shared processing.
 */
abstract class BaseSocket {
    var currentConversationId: String? = null
    /**
     * The idle message loop checks this counter; when it is positive and no pull is paused, it
     * resets it to 0 and emits pullUnreadMessageEvent(false).
     */
    var pullUnreadCount = 0
    val dao: DirectMessageDao = FamDbProvider.db.directMessagingDao()
    var isResume = false
    /**
     * -1 means no total is known yet; reportDeliverRate puts both totals back to -1 and the
     * receive count back to 0 after each report.
     */
    var liveSocketTotalCount: Long = -1L//直播间 ack
    var liveSocketReceiveCount: Long = 0L//直播间 ack
    var liveSocketInitTotalCount: Long = -1L
    /**
     * Set when a pull finishes; the message loop clears it and logs the end, either when the queue
     * goes idle or when the first non-unread wrapper arrives.
     */
    var isPullUnreadCompleted = false
    /**
     * Set by onUnreadPullMessage: state 0 sets it to true, any other state sets it to false.
     */
    @Volatile
    var isPullUnread: AtomicBoolean = AtomicBoolean(false) // 停止推送 并准备拉取，true 设为停止推送 false 恢复推送

    abstract fun initSocket()
    abstract fun initLiveSocket(conversationId: String)
    abstract fun releaseSocket()
    abstract fun releaseLiveSocket()

    /**
     * A null handle means the loop is not running; the start methods launch only when it is null,
     * and the stop methods cancel it and null it again.
     */
    private var messageJob: Job? = null
    private var liveCommentJob: Job? = null

    /**
     * Filled by onDirectMessage and polled one wrapper at a time by the message loop.
     */
    private val messageSyncList = ConcurrentLinkedQueue<VenusDirectMessageWrapper>()
    private val liveCommentList = ConcurrentLinkedQueue<VenusDirectMessage>()
    /**
     * Holds live-comment lists under a UUID until getLiveCommentList has been asked for that UUID
     * a second time.
     */
    private val liveCommentMap = ConcurrentHashMap<String, List<MessageEntityWithUser>>()
    /**
     * Holds the lists published by the message loop, by the live loop and by
     * serializationMessageList until getMessageList removes them.
     */
    private val byteArrayMap = ConcurrentHashMap<String, List<MessageEntityWithUser>>()

    /**
     * Counts reads per UUID while isCalling is true, so that a list survives its first read.
     */
    private val uuidCountMap = ConcurrentHashMap<String, Int>()
    /**
     * Highest timetoken seen per conversation since the last flush; the loop writes it to the
     * database at most every 2 seconds.
     */
    private val idTimeTokenMap = ConcurrentHashMap<String, Long>()

    /**
     * Conversation ids in the current batch that are reported as read; it is cleared before each
     * wrapper.
     */
    private val conIdMap = ConcurrentSkipListSet<String>()

    /**
     * These three buffers are reused for every batch by the message loop, so each one is copied
     * before it is handed to another coroutine or map.
     */
    private val messageEntityWithUserList = mutableListOf<MessageEntityWithUser>()
    private val messageUserEntityList = mutableListOf<MessageUserEntity>()
    private val messageEntityList = mutableListOf<MessageEntity>()
    /**
     * Records UUIDs that were read once, so the second read of a live-comment list removes it.
     */
    private val liveCommentUUIDList = mutableListOf<String>()
    /**
     * Time of the last timetoken flush, in milliseconds.
     */
    private var circleCount = 0L
    /**
     * When true, getMessageList hands out each list twice before removing it; when false, a list
     * is removed on its first read.
     */
    var isCalling = true
    /**
     * Replaced with a fresh random UUID on each reportLastReportTimeStamp call and sent with that
     * report.
     */
    var pullUUID: String = ""
    /**
     * Runs the read report for one processed batch on its own IO scope, so the message loop does
     * not wait for it.
     */
    private fun reportConversationHaveRead(
        conIdList: MutableSet<String>,
        messageEntityList: List<MessageEntity>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            reportConversationHaveReadTask(conIdList, messageEntityList)
        }
    }

    /**
     * Reports a single conversation as read up to the given timetoken.
     */
    fun reportConversationHaveRead(conId: String, timeToken: Long) {
        GlobalScope.launch(Dispatchers.IO) {
            reportConversationTimeToken(conId, timeToken)
        }
    }

    internal fun removeDeleteConversationId(conId: String) {
        GlobalScope.launch(Dispatchers.IO) {
            removeDeleteConversation(conId)
        }
    }

    /**
     * Does nothing when the user is logged out or the batch is empty.
     */
    private fun reportMessageReceived(messages: List<MessageEntity>) {
        if (SessionHelper.isLoggedIn() && messages.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                reportReceivedMessages(messages)
            }
        }
    }

    /**
     * Acks the event's report_uuid and records the event; both steps are skipped when the user is
     * logged out.
     */
    fun reportSocketReceived(event: BaseLiveEvent) {
        Timber.d("baseLiveEvent: $event")
        if (!SessionHelper.isLoggedIn()) return

        reportACK(event.report_uuid)
        recordACK(event)
    }

    private fun recordACK(event: BaseLiveEvent) {
        GlobalScope.launch {
            recordAckTask(event)
        }
    }

    /**
     * A null or empty uuid is not acked.
     */
    internal fun reportACK(uuid: String?) {
        if (uuid.isNullOrEmpty()) return
        GlobalScope.launch {
            reportAckUuid(uuid)
        }
    }

    /**
     * Reports receive / total only when both counts are positive, for example 95 / 100 = 0.95. The
     * counters are reset even when no report was sent.
     */
    protected fun reportDeliverRate() {
        GlobalScope.launch {
            if (liveSocketReceiveCount > 0 && liveSocketTotalCount > 0) {
                XLogManager.reportDeliverRate(
                    "BaseSocket",
                    liveSocketTotalCount,
                    liveSocketReceiveCount,
                    liveSocketReceiveCount.toFloat() / liveSocketTotalCount
                )
            }

            liveSocketReceiveCount = 0
            liveSocketInitTotalCount = -1L
            liveSocketTotalCount = -1L
        }

    }


    /**
     * Chooses the timestamp to report and the server pulls unread messages from it. When
     * pullUnreadTimetoken is 0, it stores lastMsgTimestamp, or 1 if that is also 0, but this
     * request still sends lastMsgTimestamp. For example, with both values at 0 the request sends 0
     * and stores 1, so later calls send 1 until a finished pull clears it. It also sends the
     * highest reaction timestamp stored in the database, or 0 when there is none.
     */
    fun reportLastReportTimeStamp() {
        if (!SessionHelper.isLoggedIn()) return
        CoroutineScope(Dispatchers.IO).launch {
            val timestamp = if (TaldazoPreferences.pullUnreadTimetoken == 0L) {
                TaldazoPreferences.pullUnreadTimetoken = if (TaldazoPreferences.lastMsgTimestamp == 0L) 1L else TaldazoPreferences.lastMsgTimestamp
                TaldazoPreferences.lastMsgTimestamp
            } else {
                TaldazoPreferences.pullUnreadTimetoken
            }
            pullUUID = UUID.randomUUID().toString()
            val reactionLastTS =
                dao.getMaxReactionLastTS(SessionPreferences.getId()) ?: 0L
            DataRepository.reportConversationLastRead(timestamp, pullUUID, reactionLastTS,
                SessionPreferences.getRecentConversationID(), null)
            VenusApp.getAppInstance().getAppLoadingData().postValue(3)
        }
    }

    /**
     * State 0 pauses the pull. Any other state ends it: clearing the stored timetoken makes the
     * next report recompute it from lastMsgTimestamp, and the completion flag lets the message
     * loop log the end.
     */
    fun onUnreadPullMessage(message: UnreadPullMessage?) {
        if (message == null) return

        if (message.state == 0) {
            isPullUnread.set(true)
        } else {
            TaldazoPreferences.pullUnreadTimetoken = 0L
            isPullUnread.set(false)
            isPullUnreadCompleted = true
            GlobalScope.launch(Dispatchers.IO) {
                resetUnreadPull()
            }
        }
    }

    /**
     * When isRemove is true, the list is taken out at once. When isCalling is true, the first call
     * marks the UUID and returns the list without removing it, and the second call removes both
     * the mark and the list. For example, two readers of one UUID both get the list and the second
     * read frees it. When isCalling is false, the list is removed on its first read.
     */
    fun getMessageList(uuid: String, isRemove: Boolean = false): List<MessageEntityWithUser>? {
        if (isRemove) return byteArrayMap.remove(uuid)
        if (isCalling) {
            val count = uuidCountMap[uuid] ?: 0
            if (count >= 1) {
                uuidCountMap.remove(uuid)
                return byteArrayMap.remove(uuid)
            } else {
                uuidCountMap[uuid] = 1
            }
            return byteArrayMap[uuid]
        } else {
            return byteArrayMap.remove(uuid)
        }
    }

    /**
     * Uses the same two-read rule as getMessageList, with no switch: the first call returns the
     * list and the second call removes it.
     */
    fun getLiveCommentList(uuid: String): List<MessageEntityWithUser>? {
        Timber.d("uuid:$uuid")
        if (liveCommentUUIDList.contains(uuid)) {
            liveCommentUUIDList.remove(uuid)
            return liveCommentMap.remove(uuid)
        } else {
            liveCommentUUIDList.add(uuid)
            return liveCommentMap[uuid]
        }
    }

    /**
     * Ignores an empty id. Otherwise it writes the leave timetoken and then copies the stored
     * timetokens into the in-memory RecentConversation if that is the same conversation.
     */
    fun removeConversationTimeToken(conversationId: String) {
        if (conversationId.isEmpty()) return
        isResume = true
        GlobalScope.launch(Dispatchers.IO) {
            dao.updateConversationLeaveTimeToken(conversationId, SessionPreferences.getId())
            val conversationByConId = dao.getConversationByConId(conversationId, SessionPreferences.getId())
            if (conversationByConId?.conversationId == RecentConversation.conversationsEntity.conversationId) {
                RecentConversation.conversationsEntity.lastMsgTimetoken =
                    conversationByConId!!.lastMsgTimetoken
                RecentConversation.conversationsEntity.lastLeaveTimetoken =
                    conversationByConId!!.lastLeaveTimetoken
            }

        }
    }

    /**
     * Only one loop can run at a time. On start it clears the queue and the maps, so anything
     * queued before the start is dropped. Each pass flushes timetokens, then either idles for 100
     * ms or processes exactly one wrapper.
     */
    protected fun startMessageJob() {
        if (messageJob == null) {
            messageJob = CoroutineScope(Dispatchers.IO).launch {
                messageSyncList.clear()
                idTimeTokenMap.clear()
                byteArrayMap.clear()
                val reactionList = mutableListOf<MessagesReactionsEntity>()
                circleCount = System.currentTimeMillis()
                while (this.isActive) {
                    // flush the latest timetokens to the conversations at most every 2 seconds
                    if (idTimeTokenMap.isNotEmpty() && System.currentTimeMillis() - circleCount >= 2000) {
                        circleCount = System.currentTimeMillis()
                        for ((conversationId, lastTimetoken) in idTimeTokenMap) {
                            dao.updateConversationLastTimeToken(
                                conversationId, SessionPreferences.getId(), lastTimetoken
                            )
                        }
                        // Cleared only after every row has been written. Setting the flag asks the
                        // conversation list to reload.
                        idTimeTokenMap.clear()
                        Constants.reloadConversations.set(true)
                    }
                    // Checks again after the database writes, so a cancel during the flush stops
                    // the loop before the next wrapper.
                    if (!this.isActive) break
                    if (messageSyncList.isEmpty()) {
                        messageEntityWithUserList.clear()
                        // The idle branch is where the pull-finished signals fire, so they wait
                        // until every queued wrapper has been processed.
                        if (isPullUnread.get().not() && pullUnreadCount > 0) {
                            pullUnreadCount = 0
                            MessageEvent.pullUnreadMessageEvent(false)
                        }
                        if (isPullUnread.get().not() && isPullUnreadCompleted) {
                            isPullUnreadCompleted = false
                            Timber.d("unread pull end  : ${System.currentTimeMillis()}")
                        }
                        delay(100)
                        continue
                    }
                    // Resets the per-batch buffers before the next wrapper is taken.
                    messageEntityWithUserList.clear()
                    messageUserEntityList.clear()
                    messageEntityList.clear()
                    reactionList.clear()
                    conIdMap.clear()
                    // A null poll ends the whole loop.
                    val wrapper = messageSyncList.poll() ?: break
                    val isUnreadMessage = wrapper.isUnreadMessage
                    if (isUnreadMessage.not() && isPullUnreadCompleted) {
                        isPullUnreadCompleted = false
                        Timber.d("unread pull end  : ${System.currentTimeMillis()}")
                    }
                    // The user is written only when the sender differs from the previous message
                    // in the batch. For senders A, A, B, A this gives 3 user updates.
                    var refSenderId = ""
                    wrapper.messages.forEach { message ->
                        try {
                            val messageUser = message.toMessageUserEntity()
                            val messageEntity = message.toMessageEntity()
                            val messagesReactionsEntity = message.toMessagesReactionsEntity()
                            messagesReactionsEntity?.let {
                                reactionList.add(it)
                            }
                            // Only messages of the conversation that is open right now go into the
                            // list that is published to the chat screen.
                            if (message.conId == SessionPreferences.getRecentConversationID()) {
                                messageEntityWithUserList.add(
                                    messageEntity.toMessageEntityWithUser(
                                        messageUser.name,
                                        messageUser.portrait,
                                        messageUser.portraitIc,
                                        messageUser.showVipBadge,
                                        messagesReactionsEntity?.reactions,
                                        messagesReactionsEntity?.reactionLastTS
                                            ?: 0L
                                    )
                                )
                            }
                            messageEntityList.add(messageEntity)
                            // The conversation row is written only when official or pin actually
                            // changes the stored value.
                            if (message.cData.official != null || message.cData.pin != null) {
                                dao.getConversationByConId(
                                    message.conId, SessionPreferences.getId()
                                )?.let {
                                    var isUpdate = false
                                    val official = message.cData.official
                                    if (official != null && it.official != official) {
                                        it.official = official
                                        isUpdate = true
                                    }
                                    val pin = message.cData.pin
                                    if (pin != null && it.isPin != pin) {
                                        it.isPin = pin
                                        isUpdate = true
                                    }

                                    if (isUpdate) dao.updateConversation(it)
                                }
                            }

                            if (message.senderId != refSenderId) {
                                refSenderId = message.senderId
                                messageUserEntityList.add(messageUser)
                                updateMessageUser(messageUser)
                            }
                            // Keeps the highest timetoken per conversation. For example, with 500
                            // stored, a message at 400 leaves it at 500.
                            if (message.timetoken > (idTimeTokenMap[message.conId] ?: 0L)) {
                                idTimeTokenMap[message.conId] = message.timetoken
                            }
                            //at message
                            if ((message.type == 1 || message.type == 32)) {
                                // Applies only to unread messages from other users. A match needs
                                // "@" plus the current username and then a space. The flag passed
                                // is 0 when the conversation is open and 1 otherwise. An
                                // "@everyone"-style match counts only when userRole is 1.
                                if (message.senderId != SessionPreferences.getId() && message.read == 0) {
                                    if (messageEntity.content?.contains("@" + SessionPreferences.getUserName() + " ") == true) {
                                        dao.updateConversationATMeContent(message.conId, SessionPreferences.getId(),
                                            if (SessionPreferences.getRecentConversationID() == message.conId) 0 else 1,
                                            message.uuid)
                                    } else if (messageEntity.content?.contains("@" + VenusApp.getAppInstance().getString(
                                            R.string.fb_dm_mention_everyone) + " ") == true) {
                                        message.userRole?.let {  userRole ->
                                            if (userRole == 1) {
                                                dao.updateConversationATMeContent(message.conId, SessionPreferences.getId(),
                                                    if (SessionPreferences.getRecentConversationID() == message.conId) 0 else 1,
                                                    message.uuid)
                                            }
                                        }
                                    }
                                }
                            }
                            // In line, so state 2 is stored before the notice's arrival reloads the open chat.
                            if (message.type == 31) {
                                updateMessageDelete(messageEntity, true, this@BaseSocket, messageUser)
                            }
                            // A type 8 message stays saved but is left out of the read report
                            // unless its renderType is 3.
                            if (messageEntity.type == 8 && messageEntity.renderType != 3) return@forEach
                            conIdMap.add(messageEntity.conId)

                        } catch (e: Exception) {
                            // A message that fails to convert is skipped and its payload is sent
                            // as event type "105"; the rest of the batch continues.
                            CollectHelper.commonEvent(mapOf("type" to "105", "payload" to message.payload.toString()))
                        }
                    }
                    val saveMessageEntityList = messageEntityList.toList()//copy
                    Timber.d("time test 插库: ${System.currentTimeMillis()}")
                    // Messages are saved before the receipt, the read report and the publish
                    // event, so consumers find them in the database.
                    dao.insertMessages(saveMessageEntityList)
                    if (reactionList.isNotEmpty()) {
                        dao.insertMessagesReactions(reactionList)
                    }
                    // launch report delivery //会话已读
                    reportMessageReceived(saveMessageEntityList)

                    // Copied because conIdMap is cleared on the next pass, while the report runs
                    // later.
                    reportConversationHaveRead(conIdMap.toMutableSet(), saveMessageEntityList)

                    if (isUnreadMessage) {
                        uploadXLog(saveMessageEntityList)
                    }
                    // The event carries the first and last timeToken of the open-conversation
                    // messages, or 0 when the batch has none for that conversation.
                    val uuid = UUID.randomUUID().toString()
                    byteArrayMap[uuid] = messageEntityWithUserList.toList()
                    MessageEvent.insertRemoteMessageEvent(
                        uuid,
                        isUnreadMessage,
                        messageEntityWithUserList.firstOrNull()?.timeToken ?: 0L,
                        messageEntityWithUserList.lastOrNull()?.timeToken ?: 0L
                    )
                    // Takes the timestamp of the last entity in the batch, not the largest one,
                    // and only ever moves the stored value forward.
                    val lastMessageEntity = saveMessageEntityList.lastOrNull()
                    if (lastMessageEntity != null && lastMessageEntity.timeToken > TaldazoPreferences.lastMsgTimestamp) {
                        TaldazoPreferences.lastMsgTimestamp = lastMessageEntity.timeToken
                    }
                }
            }
        }
    }

    /**
     * Runs a single loop like the message loop, but handles one comment per pass and idles for 200
     * ms.
     */
    protected fun startLiveCommentJob() {
        if (liveCommentJob == null) {
            liveCommentJob = CoroutineScope(Dispatchers.IO).launch {
                liveCommentList.clear()
                liveCommentMap.clear()
                while (this.isActive) {
                    if (liveCommentList.isEmpty()) {
                        delay(200)
                        continue
                    }

                    val message = liveCommentList.poll() ?: break
                    try {
                        val messageUser = message.toMessageUserEntity()
                        val messageEntity = message.toMessageEntity()
                        val messageEntityWithUser = messageEntity.toMessageEntityWithUser(
                            messageUser.name, messageUser.portrait, messageUser.portraitIc, messageUser.showVipBadge
                        )

                        // Comments with an empty senderId do not touch the user table.
                        if (message.senderId != "") {
                            updateMessageUser(messageUser)
                        }

                        if (message.type == 31) {
                            updateMessageDelete(messageEntity, messageUser, true)
                        }

                        val uuid = UUID.randomUUID().toString()

                        liveCommentMap[uuid] = listOf(messageEntityWithUser)

                        // Comments are saved to the database and published for the chat list only
                        // for the open conversation, only when the LCSABT feature is 1, and only
                        // when liveCount is at most 1.
                        if (RecentConversation.conversationsEntity.conversationId == messageEntityWithUser.conId && VenusApp.getAppInstance()
                                .getAppInitData().value?.appFeature?.LCSABT?.let { it == 1 } == true && RecentConversation.liveCount <= 1
                        ) {
                            dao.insertMessage(messageEntity)
                            byteArrayMap[uuid] = listOf(messageEntityWithUser)
                            MessageEvent.insertRemoteMessageEvent(uuid, false, 0, 0)
                        }
                        // The trailing true sends this event to live-comment consumers, who read
                        // liveCommentMap, which is filled for every comment.
                        MessageEvent.insertRemoteMessageEvent(uuid, false, 0, 0, true)
                    } catch (e: Exception) {
                        CollectHelper.commonEvent(mapOf("type" to "105", "payload" to message.payload.toString()))
                    }
                }
            }
        }
    }

    /**
     * Converts the history on the caller's thread and skips entries that fail. The valid entries
     * are published under one UUID, and an empty result publishes nothing.
     */
    fun handleLiveCommentHistory(liveCommentHistory: List<VenusDirectMessage>) {
        val list = mutableListOf<MessageEntityWithUser>()
        liveCommentHistory.forEach {
            try {
                val messageUserEntity = it.toMessageUserEntity()
                val messageEntityWithUser = it.toMessageEntity().toMessageEntityWithUser(
                    messageUserEntity.name,
                    messageUserEntity.portrait,
                    messageUserEntity.portraitIc,
                    messageUserEntity.showVipBadge
                )
                list.add(messageEntityWithUser)
            } catch (e: Exception) {
                CollectHelper.commonEvent(mapOf("type" to "105", "payload" to it.payload.toString()))
            }
        }

        if (list.isNotEmpty()) {
            val uuid = UUID.randomUUID().toString()
            liveCommentMap[uuid] = list
            MessageEvent.insertRemoteMessageEvent(uuid, false, 0, 0, true)
        }
    }

    private fun uploadXLog(message: List<MessageEntity>) {
        CoroutineScope(Dispatchers.IO).launch {
            uploadXLogMessages(message)
        }
    }

    protected fun stopMessageJob() {
        messageJob?.cancel()
        messageJob = null
    }

    protected fun stopLiveCommentJob() {
        liveCommentJob?.cancel()
        liveCommentJob = null
    }

    /**
     * A null wrapper is ignored. Queued wrappers wait until the message loop runs, and a later
     * startMessageJob clears them.
     */
    fun onDirectMessage(message: VenusDirectMessageWrapper?) {
        if (message == null) return
        messageSyncList.add(message)
    }

    fun onDirectLiveComment(message: VenusDirectMessage?) {
        if (message == null) return
        liveCommentList.add(message)
    }

    fun updateSingleConversationState(event: SingleConversationUserStateEvent, conId: String) {
        GlobalScope.launch(Dispatchers.IO) {
            dao.updateSingleConversationState(conId, SessionPreferences.getId(), event.state)
        }
    }

    fun updateImageMessageLocalRes(uuid: String, url: String?) {
        GlobalScope.launch(Dispatchers.IO) {
            dao.updateImageMessageLocalRes(
                SessionPreferences.getId(),
                uuid,
                url,
                MessageEntity.imageTypeList
            )
        }
    }

    /**
     * Inserts the user when unknown. Otherwise it overwrites name, username and portrait only with
     * non-empty incoming values, while portraitIc and showVipBadge always take the incoming value.
     * It writes only when a field changed.
     */
    private fun updateMessageUser(messageUser: MessageUserEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            val messageUserById = dao.getMessageUserById(messageUser.userId)
            if (messageUserById == null) {
                dao.insertMessageUser(messageUser)
                return@launch
            }

            var isUpdate = false
            messageUserById.let {
                if (it.name != messageUser.name && messageUser.name.isNotEmpty()) {
                    it.name = messageUser.name
                    isUpdate = true
                }

                if ((it.username != messageUser.username) && (messageUser.username.isNotEmpty())) {
                    it.username = messageUser.username
                    isUpdate = true
                }

                if (it.portrait != messageUser.portrait && messageUser.portrait.isNotEmpty()) {
                    it.portrait = messageUser.portrait
                    isUpdate = true
                }

                if (it.portraitIc != messageUser.portraitIc) {
                    it.portraitIc = messageUser.portraitIc
                    isUpdate = true
                }

                if (it.showVipBadge != messageUser.showVipBadge) {
                    it.showVipBadge = messageUser.showVipBadge
                    isUpdate = true
                }
            }

            if (isUpdate) dao.updateMessageUser(messageUserById)
        }
    }

    /**
     * Writes the conversation and asks for a reload only when the live flag actually changes.
     */
    protected fun updateConversationLiving(event: ConversationLiveStatusEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            val conversation = dao.getConversationByConId(event.conId, SessionPreferences.getId())
            if (conversation != null && conversation.living != event.hasLive) {
                conversation.living = event.hasLive
                dao.updateConversation(conversation)
                Constants.reloadConversations.set(true)
            }
        }
    }

    fun syncMessageRelation(event: MessageRelationSyncEvent) {
        GlobalScope.launch(Dispatchers.IO) {
            syncMessageRelation(event, this@BaseSocket)
        }
    }

    fun syncMessageRelation(reactionList: ReactionListData) {
        GlobalScope.launch(Dispatchers.IO) {
            syncMessageRelation(reactionList,this@BaseSocket)
        }
    }

    /**
     * Used by the live loop; it runs the four-argument updateMessageDelete on its own IO scope,
     * unlike the message loop, which calls it inline.
     */
    private fun updateMessageDelete(
        message: MessageEntity, messageUser: MessageUserEntity, isUpdateToDB: Boolean
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            updateMessageDelete(message, isUpdateToDB, this@BaseSocket, messageUser)
        }
    }


    /**
     * A null update is ignored.
     */
    fun onUpdateConversation(message: ConversationUpdatingData?) {
        if (message == null) return

        CoroutineScope(Dispatchers.IO).launch {
            updateConversationTask(message)
        }
    }


    /**
     * Stores a non-empty list under a new UUID for getMessageList and returns that UUID. An empty
     * list stores nothing and returns null.
     */
    fun serializationMessageList(data: List<MessageEntityWithUser>): String? {
        if (data.isNotEmpty()) {
            val uuid = UUID.randomUUID().toString()
            byteArrayMap[uuid] = data
            return uuid
        }
        return null
    }

    fun handleFriendSyncAllEvent(event: FriendSyncAllEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            handleFriendSyncAllTask(event)
        }
    }

    fun handleFriendSyncIncrEvent(event: FriendSyncIncrEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            handleFriendSyncIncrTask(event)
        }
    }
}
