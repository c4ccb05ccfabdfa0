/*
 * MessageViewModel backs a chat screen by turning UI requests into DAO queries, repository calls
 * and small action objects. Most of them launch coroutines in viewModelScope and return results
 * through the public MutableLiveData fields or through callbacks, which are often switched back to
 * Dispatchers.Main. Some state is shared across calls. While the user scrolls, media messages are
 * collected into two unlock-media collections, and saveUnlockMediaViewUUIDs later flushes them as
 * a single view report. currentDownloadJob allows only one video download at a time, and
 * isPinDoing blocks overlapping pin requests. reset() cancels pending work and swaps in new
 * LiveData objects, so observers have to subscribe again after calling it.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.Meta
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.main.gif.GifTenorData
import com.taldazo.venus.app.ui.mediabanner.VideoMultyItem
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.CallSettingsDataV2
import com.taldazo.venus.model.CallSettingsV2Data
import com.taldazo.venus.model.EventData
import com.taldazo.venus.model.GroupDetailInfoExt
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.PinMessageResponse
import com.taldazo.venus.model.PollData
import com.taldazo.venus.model.ShowGroupDescriptionData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.event.GroupEventEvent
import com.taldazo.venus.utils.VenusSocketIO
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bralevex.framework.util.isNeitherNullNorEmpty
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import timber.log.Timber

class MessageViewModel : MessageBaseViewModel() {
    /**
     * These fields are var because reset() replaces them with new instances. An observer attached
     * before reset stays on the old object and gets no further values. This field carries download
     * progress and drops back to 0 whenever a download is cancelled or replaced.
     */
    var videoDownloadProgressData = MutableLiveData<Int>()
    var groupDetailInfo = MutableLiveData<GroupDetailInfoExt>()
    var pinLiveData = MutableLiveData<Pair<MessageEntity, PinMessageResponse>>()
    var unpinLiveData = MutableLiveData<Any>()
    var disableSendData = MutableLiveData<Any>()
    var addFriendLiveData = MutableLiveData<Any>()
    var rechargeBonusData = MutableLiveData<Pair<BonusTipsData, Int>>()
    var meta = MutableLiveData<Meta>()
    var mentionSearchLiveData = MutableLiveData<List<GroupMember>>()

    /**
     * The set stops the same uuid from being recorded twice. The list keeps the full entities in
     * the order they were added. The list is read by toList() inside an IO coroutine in
     * saveUnlockMediaViewUUIDs, while saveScrollViewUnlockMediaUUIDs can add to it from the
     * caller's thread. CopyOnWriteArrayList lets that read take a consistent snapshot.
     */
    private val scrollViewUnlockMediaUUIDs = mutableSetOf<String>()
    private val scrollViewUnlockMediaMessages = CopyOnWriteArrayList<MessageEntityWithUser>()

    /**
     * cancelChildren cancels every coroutine started in viewModelScope, including
     * currentDownloadJob, but leaves the scope usable for later launches. The gif LiveData fields
     * are vals, so reset does not replace them. The inherited pollDataLD and myLevelLiveData are
     * replaced along with the fields declared here.
     */
    fun reset() {
        viewModelScope.coroutineContext.cancelChildren()
        scrollViewUnlockMediaUUIDs.clear()
        scrollViewUnlockMediaMessages.clear()
        pollDataLD = MutableLiveData()
        myLevelLiveData = MutableLiveData()
        videoDownloadProgressData = MutableLiveData()
        groupDetailInfo = MutableLiveData()
        pinLiveData = MutableLiveData()
        unpinLiveData = MutableLiveData()
        disableSendData = MutableLiveData()
        addFriendLiveData = MutableLiveData()
        rechargeBonusData = MutableLiveData()
        meta = MutableLiveData()
        mentionSearchLiveData = MutableLiveData()
    }

    fun updateConversationLeaveTimeToken(conversationId: String) {
        // Because this runs in GlobalScope, the leave-time write is not cancelled by reset() or by
        // the end of viewModelScope.
        GlobalScope.launch(Dispatchers.IO) {
            dao.updateConversationLeaveTimeToken(conversationId, SessionPreferences.id)
        }
    }

    private fun reportMediaView(conId: String, uuids: List<String>) {
        // An empty uuid list returns before launching, so no report is sent.
        if (uuids.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            ReportMediaView(conId, uuids)()
        }
    }

    fun getConversationUnreadCount(
        conId: String,
        timeToken: Long,
        result: (Int, String) -> Unit
    ) {
        // The two queries run one after the other on IO, and then result runs on Main. If no first
        // unread message exists, the uuid passed is an empty string. For example, 3 unread
        // messages give result(3, uuidOfFirst), and none may give result(0, "").
        viewModelScope.launch(Dispatchers.IO) {
            val unreadCount = dao.getConversationUnreadCount(SessionPreferences.id, conId = conId, timeToken = timeToken)
            val firstMessageId = dao.getConversationUnreadFirstMessage(SessionPreferences.id, conId = conId, timeToken)
            withContext(Dispatchers.Main) {
                result(unreadCount, firstMessageId?.uuid ?: "")
            }
        }
    }


    fun getCallSettingsV2(
        result: (CallSettingsV2Data) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // A null settings value never reaches result, and customREE links the request's
            // loading state to isLoading.
            LiveDataRepository.showSettings({ it?.let(result) }, customREE(isLoading = isLoading))
        }
    }

    fun showBonusTips(source: Int) {
        viewModelScope.launch {
            showBonusTipsRequest(source)
        }
    }

    fun addFriend(
        userId: String,
        remark: String?,
        type: Int,
        conversationId: String?,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // A null remark or conversationId is sent as an empty string. The response is
            // delivered through addFriendLiveData.
            DataRepository.addFriend(userId, remark ?: "", type, customREE(isLoading = isLoading), addFriendLiveData, conversationId ?: "")
        }
    }

    fun setEventInterest(eventId: String, isInterest: Int, onSuccess: () -> Unit) {
        viewModelScope.launch {
            setEventInterestRequest(eventId, isInterest, onSuccess)
        }
    }

    fun updateGroupEventData(oldEventDataList: List<EventData>, eventEvent: GroupEventEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            // The conversation is looked up from SessionPreferences.recentConversationID, not from
            // a parameter. If that lookup finds nothing, the coroutine ends without writing.
            val currentConversation = dao.getConversationByConId(
                SessionPreferences.recentConversationID,
                SessionPreferences.id
            )
                ?: return@launch
            if (eventEvent.eventDataList.isNeitherNullNorEmpty()) {
                val newEventDataList = eventEvent.eventDataList
                // The incoming list is merged into oldEventDataList by EventData.updateInterest.
                // Gson serialises it with a TypeToken so the generic List<EventData> type is kept.
                val result =
                    newEventDataList?.let { EventData.updateInterest(oldEventDataList, it) }
                currentConversation.eventDataList = result?.let {
                    return@let Gson().toJson(
                        it,
                        object : TypeToken<List<EventData>>() {}.type
                    )
                }
                // hasEvent follows the stored string. A null merge result leaves eventDataList
                // null and hasEvent 0. An empty merged list serialises to "[]", which is not
                // empty, so hasEvent becomes 1.
                currentConversation.hasEvent =  if (currentConversation.eventDataList.isNullOrEmpty()) 0 else 1
                dao.updateConversation(currentConversation)
                // The shared reload flag is set after each conversation write made by this method.
                Constants.reloadConversations.set(true)
            } else {
                // When no events arrive, the row is written only if it still holds event data. An
                // already empty conversation causes no update and no reload.
                if (currentConversation.eventDataList != null) {
                    currentConversation.eventDataList = null
                    currentConversation.hasEvent = 0
                    dao.updateConversation(currentConversation)
                    Constants.reloadConversations.set(true)
                }
            }
        }
    }


    fun privateShowCheck(
        targetUserId: String,
        source: String,
        result: (CallSettingsV2Data) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // The action object gets this view model so it can use its state and helpers while it
            // runs.
            PrivateShowCheck(targetUserId, source, result, this@MessageViewModel, isLoading)()
        }
    }

    fun privateCallCheck(
        targetUserId: String,
        source: String,
        result: (CallSettingsDataV2) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            PrivateCallCheck(targetUserId, source, result, this@MessageViewModel, isLoading)()
        }
    }

    fun updateDBPollData(pollData: PollData?, conId: String) {
        // This runs synchronously on the caller's thread and starts no coroutine.
        ConversationDataRepository.updateDBPollData(conId, pollData)
    }

    fun mentionSearch(
        isRefresh: Boolean,
        conId: String,
        keyword: String,
        isLoading: (Boolean) -> Unit,
        onError: () -> Unit
    ) {
        viewModelScope.launch {
            mentionSearchWork(conId, keyword, isRefresh, isLoading, onError)
        }
    }

    fun conversationDisableSend(conId: String, state: Int, onError: (Int, String) -> Unit) {
        viewModelScope.launch {
            // Success goes to disableSendData, and failures reach onError through customREE.
            DataRepository.conversationDisableSend(conId, state, disableSendData, customREE(onFailed = onError))
        }
    }


    fun saveScrollViewUnlockMediaUUIDs(messageEntity: MessageEntityWithUser) {
        // Only messages whose type is in MessageEntity.imageTypeList are tracked, and a repeated
        // uuid is ignored. Entries build up until saveUnlockMediaViewUUIDs flushes them.
        if (scrollViewUnlockMediaUUIDs.contains(messageEntity.uuid).not() &&
            MessageEntity.imageTypeList.contains(messageEntity.type)
        ) {
            Timber.d("saveScrollViewUnlockMediaUUIDs uuid:${messageEntity.uuid}")
            scrollViewUnlockMediaUUIDs.add(messageEntity.uuid)
            scrollViewUnlockMediaMessages.add(messageEntity)
        }
    }

    fun saveUnlockMediaViewUUIDs(conId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The snapshot is taken before both collections are cleared, so only messages
                // added after the clear are kept for the next flush.
                val sUUIDS = scrollViewUnlockMediaMessages.toList()
                Timber.d("saveUnlockMediaViewUUIDs uuid size:${sUUIDS.size}")
                scrollViewUnlockMediaUUIDs.clear()
                scrollViewUnlockMediaMessages.clear()
                val unlockMediaViewUUIDs = RecentConversation.unlockMediaViewUUIDs.toList()
                val temp = arrayListOf<String>()
                for (messageEntity in sUUIDS) {
                    val payload =
                        MessageEntity.Payload.fromJson(messageEntity.payload)
                    // A message is reported only if it has not been reported already, and either
                    // its openLevel is at or below the conversation's level or it is the user's
                    // own message. A payload that fails to parse counts as openLevel 0. For
                    // example, openLevel 2 at level 1 from someone else is skipped, while the same
                    // message at level 3 is reported.
                    if (unlockMediaViewUUIDs.contains(messageEntity.uuid).not() &&
                        ((payload?.openLevel ?: 0) <= RecentConversation.conversationsEntity.level || messageEntity.userId == messageEntity.senderId)
                    ) {
                        temp.add(messageEntity.uuid)
                        // Adding the uuid to RecentConversation.unlockMediaViewUUIDs makes later
                        // flushes skip it.
                        RecentConversation.unlockMediaViewUUIDs.add(messageEntity.uuid)
                    }
                }
                // This starts a separate IO coroutine, and an empty temp sends nothing.
                reportMediaView(conId, temp)
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * These gif fields are vals and keep their values across reset().
     */
    val gifMeta = MutableLiveData<String>()
    val gifListLD = MutableLiveData<List<GifTenorData>>()
    val gifSearchMeta = MutableLiveData<String>()

    fun getGifList(
        isRefresh: Boolean,
        isLoading: (Boolean) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            getGifListWork(isRefresh, isLoading, onFailed)
        }
    }

    fun searchGif(
        isRefresh: Boolean,
        keyword: String,
        isLoading: (Boolean) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            searchGifRequest(keyword, isRefresh, isLoading, onFailed)
        }
    }

    fun pinMessage(conversationId: String, message: MessageEntity) {
        // The flag is raised before launching. Later calls do nothing until isPinDoing is set back
        // to false.
        if (this.isPinDoing.not()) {
            this.isPinDoing = true
            viewModelScope.launch {
                pinMessageWork(conversationId, message)
            }
        }
    }

    var isPinDoing = false
    fun unpinMessage(conversationId: String) {
        viewModelScope.launch {
            UnpinMessageAction(conversationId, this@MessageViewModel)()
        }
    }

    fun reaction(uuid: String, me: Int, emojiId: Int, conId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The Reaction action runs on IO and receives me and emojiId as passed.
            Reaction(me, this@MessageViewModel, conId, uuid, emojiId)()
        }
    }


    fun likeLive(count: Int, uuid: String, conversationId: String, liveId: String) {
        viewModelScope.launch {
            likeLiveWork(conversationId, count, uuid, liveId)
        }
    }

    fun getGroupDetailInfo(id: String) {
        viewModelScope.launch {
            getGroupDetailInfoWork(id)
        }
    }

    fun sendMessage(conId: String, conversationType: Int, msg: String, level: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            sendMessageRequest(msg, conId, level, conversationType)
        }
    }

    fun sendCallInviteMessage(conId: String, conversationType: Int, title: String, desc: String) {
        viewModelScope.launch(Dispatchers.IO) {
            sendCallInviteMessageRequest(title, desc, conId, conversationType)
        }
    }

    fun resendCallInviteMessage(messageEntity: MessageEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            ResendCallInviteMessage(messageEntity, this@MessageViewModel)()
        }
    }

    fun screenshot(conversationId: String, type: Int, source: Int, success: Int) {
        viewModelScope.launch {
            Screenshot(conversationId, type, source, success)()
        }
    }

    /**
     * This overload differs from the plain sendMessage only in also passing a
     * MessageEntity.TargetMessage to the request.
     */
    fun sendMessage(
        conId: String,
        conversationType: Int,
        msg: String,
        targetMessage: MessageEntity.TargetMessage,
        level: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            sendTargetMessageRequest(
                msg,
                conId,
                targetMessage,
                level,
                conversationType
            )
        }
    }

    fun saveMessageContent(
        url: String,
        uuid: String,
        conId: String?,
        liveId: String?,
        type: Int
    ) {
        // types 3 and 36 are images, 4 and 37 are videos
        when (type) {
            // Any other type value falls to the empty branch and downloads nothing.
            3,
            36,
            -> downloadImage(url, uuid, conId, liveId)
            4,
            37,
            -> downloadVideo(url, uuid, conId, liveId)
            else -> {}
        }
    }

    fun getShowGroupDesc(conId: String, result: (ShowGroupDescriptionData) -> Unit) {
        viewModelScope.launch {
            getShowGroupDescWork(conId, result)
        }
    }

    fun saveCheck(
        conversationId: String,
        type: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        viewModelScope.launch {
            SaveCheck(conversationId, type, onSuccess, this@MessageViewModel, onError)()
        }
    }

    /**
     * A null conId or liveId is passed as an empty string.
     */
    private fun downloadImage(url: String, uuid: String, conId: String?, liveId: String?) {
        viewModelScope.launch {
            DataRepository.downloadImage(url, uuid, conId ?: "", liveId ?: "")
        }
    }

    var currentDownloadJob: Job? = null
    /**
     * Only one video download runs at a time. Starting a new one cancels the previous job, posts
     * progress 0, and then replaces the job reference.
     */
    private fun downloadVideo(url: String, uuid: String, conId: String?, liveId: String?) {
        currentDownloadJob?.let {
            it.cancel()
            videoDownloadProgressData.postValue(0)
            currentDownloadJob = null
        }
        currentDownloadJob = viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because the progress callback runs on an IO coroutine rather than
            // the main thread.
            DataRepository.downloadVideo(url, uuid, conId ?: "", liveId ?: "", { videoDownloadProgressData.postValue(it) }, null)
        }
    }

    /**
     * This queries on the calling thread, unlike the launched methods around it.
     */
    fun getUserDataFromDB(userId: String): MessageUserEntity? {
        return dao.getMessageUserById(userId)
    }

    fun updateConversation(conversation: ConversationsEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            dao.updateConversation(conversation)
        }
    }

    fun getConversationByConId(conversationId: String, userID: String): ConversationsEntity? {
        return dao.getConversationByConId(conversationId, userID)
    }

    /**
     * This performs the same cancellation as the start of downloadVideo. It does nothing when no
     * job is stored.
     */
    fun cancelDownload() {
        currentDownloadJob?.let {
            it.cancel()
            videoDownloadProgressData.postValue(0)
            currentDownloadJob = null
        }
    }

    fun getPersonalData(
        userId: String,
        result: (UserData) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            getPersonalDataWork(userId, result, isLoading)
        }
    }

    fun disappearMessage() {
        viewModelScope.launch(Dispatchers.IO) {
            // The cleanup runs only when VenusApp.appInstance.timeDiscrepancyTip is true.
            if (VenusApp.appInstance.timeDiscrepancyTip.not()) return@launch
            // The cutoff is in seconds after correcting for the stored time difference. For
            // example, a current time of 1,700,000,005,000 ms with timeDiscrepancy 5,000 gives
            // diffSeconds 1,700,000,000.
            val diffSeconds =
                (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000
            val conIdHaveDisappearMessage = dao.getConIdHaveDisappearMessage(diffSeconds)
            val allConversationsEntity =
                DataRepository.directMessageDao.getAllConversations(SessionPreferences.id)
            // Conversations are flagged before the messages are deleted, because
            // getConIdHaveDisappearMessage needs the expired rows to still exist. Conversations
            // whose isHavedBurnedMsg already returns 1 are not written again.
            allConversationsEntity.forEach {
                if (conIdHaveDisappearMessage.contains(it.conversationId) && it.isHavedBurnedMsg != 1) {
                    dao.updateConversationHavedBurnedMsg(
                        it.conversationId,
                        1,
                        it.userId
                    )
                }
            }
            Timber.d("conList size : ${conIdHaveDisappearMessage.size} ${VenusApp.appInstance.timeDiscrepancy}")
            // remove the reactions of the expired messages
            dao.disappearMessagesReactions(diffSeconds, SessionPreferences.id)
            // delete the expired messages
            dao.disappearMessage(diffSeconds)
        }
    }


    fun checkHavedBurnedMsg(conId: String, result: (ConversationsEntity) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // If the conversation is not found, result is never invoked. Otherwise it runs on Main
            // with the loaded entity.
            val conversationEntity = dao.getConversationByConId(
                conId,
                SessionPreferences.id
            ) ?: return@launch
            withContext(Dispatchers.Main) {
                result(conversationEntity)
            }
        }
    }

    private fun getConversationMessage(conversationId: String): List<MessageEntity> {
        return dao.getConversationsMessages(conversationId, SessionPreferences.id)
    }


    fun buildMediaData(uuid: String, conId: String, result: (String, Int) -> Unit) {
        // Official conversations (official == 1) return immediately without calling result.
        if (RecentConversation.conversationsEntity.official == 1) return
        viewModelScope.launch(Dispatchers.IO) {
            // The callback receives a JSON array of VideoMultyItem strings and currentPosition.
            // currentPosition is the array index of the message matching uuid, or 0 if there is no
            // match.
            val array = JSONArray()
            var currentPosition = 0
            var index = -1
            val messages = getConversationMessage(conId)
            messages.forEach {
                // A message whose payload fails to parse is skipped and does not move index
                // forward. For example, with messages [text, image a, locked banner above level,
                // video b] and uuid b, a is index 0 and b is index 1, so currentPosition is 1.
                val payload = MessageEntity.Payload.fromJson(it.payload) ?: return@forEach
                when {
                    // plain media messages are always listed
                    it.type in 3..4 || it.type in 38..39 -> {
                        // Types 4 and 39 map to item type 1 and use payload.cover as the cover.
                        // Types 3 and 38 map to 2 and use the thumbnail. A missing width or height
                        // defaults to 100.
                        index++
                        array.put(
                            VideoMultyItem(
                                uuid = it.uuid,
                                url = payload.url ?: "",
                                thumbnail = payload.thumbnail ?: "",
                                type = if (it.type == 4 || it.type == 39) 1 else 2,
                                localRes = it.localResPath ?: "",
                                coverUrl = if (it.type == 4 || it.type == 39) payload.cover
                                    ?: "" else payload.thumbnail ?: "",
                                width = payload.width ?: 100,
                                height = payload.height ?: 100,
                                senderId = it.senderId,
                                sendStatus = it.sendStatus,
                                isLockMedia = false,
                            ).toString()
                        )
                        if (it.uuid == uuid) {
                            currentPosition = index
                        }
                    }

                    // media banner messages are listed only when sent by self or unlocked for the current level
                    it.type in 36..37 -> {
                        // Equal values qualify here. openLevel 3 at conversation level 3 is listed
                        // and marked isLockMedia with its openLevel.
                        if (it.userId == it.senderId || payload.openLevel <= RecentConversation.conversationsEntity.level) {
                            index++
                            array.put(
                                VideoMultyItem(
                                    uuid = it.uuid,
                                    url = payload.url ?: "",
                                    thumbnail = payload.thumbnail ?: "",
                                    type = if (it.type == 37) 1 else 2,
                                    localRes = it.localResPath ?: "",
                                    coverUrl = if (it.type == 37) payload.cover
                                        ?: "" else payload.thumbnail ?: "",
                                    width = payload.width ?: 100,
                                    height = payload.height ?: 100,
                                    senderId = it.senderId,
                                    sendStatus = it.sendStatus,
                                    isLockMedia = true,
                                    openLevel = payload.openLevel,
                                ).toString()
                            )
                            if (it.uuid == uuid) {
                                currentPosition = index
                            }
                        }
                    }
                }
            }
            // The result is delivered on Main after every message has been scanned.
            withContext(Dispatchers.Main) {
                result(array.toString(), currentPosition)
            }
        }
    }

    fun updateConversationLastRead(conversationId: String, type: Int, result: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // If there is no received timetoken, the method ends without any writes and without
            // calling result.
            val latestTimeToken = dao.getLatestRecievedTimetoken(
                conversationId,
                SessionPreferences.id
            ) ?: return@launch
            val timeToken = latestTimeToken
            dao.updateConversationLastTimeToken(
                conversationId,
                SessionPreferences.id,
                timeToken
            )
            // The stored read position is written, then any pending mention marker is cleared,
            // then the in-memory RecentConversation entity is updated. After that come lastRead,
            // the reload flag and the socket read report. The callback runs last, on Main.
            dao.clearBeingAt(conversationId, SessionPreferences.id)
            Timber.d("updateConversationLastRead 1 $conversationId conId: ${SessionPreferences.recentConversationID} type: $type")
            RecentConversation.conversationsEntity.lastRead = timeToken
            dao.updateConversationLastRead(conversationId, timeToken, SessionPreferences.id)
            Constants.reloadConversations.set(true)
            VenusSocketIO.reportConversationHaveRead(conversationId, timeToken)
            withContext(Dispatchers.Main) {
                UpdateConversationLastReadAction(result)()
            }
        }
    }


    fun getMessageList(
        isRefresh: Boolean,
        conId: String,
        selectStarIndex: Long,
        selectCount: Long,
        result: (List<MessageEntityWithUser>, Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            // One page is read, starting at selectStarIndex and spanning selectCount rows. The
            // query time is logged before the page is handed to deliverMessagesWork on Main along
            // with isRefresh.
            val moreList = dao.getMoreMessages(
                conId, SessionPreferences.id,
                selectStarIndex,
                selectCount
            )
            Timber.d("getMessageList time: ${System.currentTimeMillis() - startTime}")
            withContext(Dispatchers.Main) {
                deliverMessagesWork(result, moreList, isRefresh)
            }
        }
    }

    fun getMinMessageTimetoken(conId: String, result: (Long) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null minimum timetoken ends the coroutine without calling result. Otherwise result
            // is invoked on the IO dispatcher, not on Main.
            result(dao.getConversationMinTimetoken(conId, SessionPreferences.id) ?: return@launch)
        }
    }
}
