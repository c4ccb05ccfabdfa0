/*
 * Backs a call interaction screen. Repository calls fill its LiveData fields, the inherited dao
 * supplies call messages that are reshaped for display, and outgoing messages are stored locally
 * first and then posted remotely. All work runs in viewModelScope, so it stops when the ViewModel
 * is cleared. Database and send work uses Dispatchers.IO, and message lists are handed back on
 * Dispatchers.Main. showId must be assigned before the send loop, sendMessage callers that pass
 * it, or getConversationsLiveMessages read it.
 */
package com.taldazo.venus.app.live.ui.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.message.MessageBaseViewModel
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.model.ShowDeductData
import com.taldazo.venus.model.ShowJoinDetailData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.event.LiveWithInviteEvent
import com.taldazo.venus.utils.TimeUtils
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallInteractionV2ViewModel : MessageBaseViewModel() {

    lateinit var rfSource: String

    var conId = ""

    var inviteData = MutableLiveData<LiveWithInviteEvent>()

    val personalLiveData = MutableLiveData<UserData>()

    val closeLiveData = MutableLiveData<Any?>()
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException;
     * inside the send loop that exception is swallowed by the catch and the loop keeps retrying.
     */
    lateinit var showId: String

    val callDeductLiveData = MutableLiveData<ShowDeductData>()

    val joinDetailLiveData = MutableLiveData<ShowJoinDetailData>()

    /**
     * Keeps the running loop's handle so that a new start or a stop can cancel the previous loop
     * first.
     */
    var messageLoopJob: Job? = null

    fun startSendMessageLoop() {
        messageLoopJob?.cancel()
        messageLoopJob = viewModelScope.launch(Dispatchers.IO) {
            // On cancel, delay throws CancellationException, which the catch below swallows; the
            // loop then ends because isActive is false.
            while (isActive) {
                try {
                    delay(500L) // 每500毫秒发送一条消息

                    // Reset for every message, so each message's numbering starts at 0.
                    var idx = 0 // 用于填充数字

                    // 创建消息
                    val message = buildString {
                        // 生成 nextInt(10, 20) - 1 个随机可打印字符，每个后接空格和序号
                        repeat(Random.nextInt(10, 20) - 1) {
                            // For example, two iterations could give "k 0# 1". Nothing separates
                            // an index from the next character.
                            val charCode = Random.nextInt(96) + 32 // 可打印字符范围
                            append(Char(charCode).toString())
                            append(" ")
                            append(idx.toString())
                            idx++
                        }
                    }

                    // sendMessage launches its own coroutine, so the loop does not wait for a send
                    // to finish before the next delay. The conversation type and level are read
                    // again on every round.
                    sendMessage(
                        RecentConversation.conversationsEntity.type,
                        message,
                        conId,
                        showId,
                        RecentConversation.conversationsEntity.level
                    )
                } catch (e: Exception) {
                    // 忽略异常，继续下一轮
                }
            }
        }
    }

    /**
     * Safe to call when no loop runs; cancelling a null handle does nothing.
     */
    fun stopSendMessageLoop() {
        messageLoopJob?.cancel()
        messageLoopJob = null
    }

    /**
     * The close result arrives through closeLiveData, and the ViewModel itself is passed to
     * receive status events.
     */
    fun callClose(callId: String) {
        viewModelScope.launch {
            LiveDataRepository.showClose(callId, closeLiveData, this@CallInteractionV2ViewModel)
        }
    }

    /**
     * The join detail arrives through joinDetailLiveData, with this ViewModel as the event
     * receiver.
     */
    fun getShowJoinDetail(callId: String) {
        viewModelScope.launch {
            LiveDataRepository.getShowJoinDetail(
                callId,
                joinDetailLiveData,
                this@CallInteractionV2ViewModel
            )
        }
    }

    /**
     * isRefresh picks which dao query runs. Both paths insert synthetic rows next to real messages
     * and then call result on the main thread. If the query returns no rows, result is never
     * invoked.
     */
    fun getMessageList(
        isRefresh: Boolean,
        conId: String,
        timeToken: Long,
        result: (List<MessageEntityWithUser>, Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = if (isRefresh) {
                dao.getCallMessageByConId(
                    conId = conId,
                    timeToken = timeToken,
                    currentUserId = SessionPreferences.id
                )
            } else {
                dao.getCallMessagedMoreByConId(
                    conId = conId,
                    timeToken = timeToken,
                    currentUserId = SessionPreferences.id
                )
            }
            // Counts added rows. In the refresh branch it is also the insert index, and it always
            // equals dataList.size, so each add appends and the order follows the query.
            var addLevelWrong = 0
            if (list.isNotEmpty()) {
                val dataList = ArrayList<MessageEntityWithUser>()
                if (isRefresh) {
                    list.forEachIndexed { index, it ->
                        dataList.add(addLevelWrong, it)
                        addLevelWrong += 1
                        // A message with an empty uuid is followed by a copy with type 201, an
                        // empty payload and a timeToken one lower.
                        if (it.uuid == "") {
                            dataList.add(
                                addLevelWrong,
                                it.copy(
                                    uuid = UUID.randomUUID().toString(),
                                    payload = "",
                                    type = 201,
                                    timeToken = it.timeToken - 1L
                                )
                            )
                            addLevelWrong += 1
                        } else {
                            // A divider copy (type 8, formatted time as content, sendStatus 1)
                            // follows a message whose timeToken exceeds the next row's, or the
                            // passed timeToken for the last row, by more than 6000000000. For
                            // example, 10000000000 against 3000000000 gives a gap of 7000000000,
                            // so a divider with timeToken 9999999999 is added.
                            if (it.timeToken - (if (index == list.size - 1) timeToken else list[index + 1].timeToken) > 6000000000L) {
                                dataList.add(
                                    addLevelWrong,
                                    it.copy(
                                        uuid = UUID.randomUUID().toString(),
                                        payload = "",
                                        content = TimeUtils.formatMessageTime(it.timeToken),
                                        type = 8,
                                        sendStatus = 1,
                                        timeToken = it.timeToken - 1L
                                    )
                                )
                                addLevelWrong += 1
                            }
                        }
                    }
                    // A read-only copy is handed to the callback on the main thread.
                    withContext(Dispatchers.Main) {
                        result.invoke(dataList.toList(), isRefresh)
                    }
                } else {
                    // This branch adds the same synthetic rows, but measures the gap from the
                    // previous row, or from the passed timeToken for the first row.
                    list.forEachIndexed { index, it ->
                        dataList.add(it)
                        addLevelWrong += 1
                        if (it.uuid == "") {
                            dataList.add(
                                it.copy(
                                    uuid = UUID.randomUUID().toString(),
                                    payload = "",
                                    type = 201,
                                    timeToken = it.timeToken - 1L
                                )
                            )
                            addLevelWrong += 1
                        } else {
                            if ((if (index == 0) timeToken - it.timeToken else list[index - 1].timeToken - it.timeToken) > 6000000000L
                            ) {
                                dataList.add(
                                    it.copy(
                                        uuid = UUID.randomUUID().toString(),
                                        payload = "",
                                        content = TimeUtils.formatMessageTime(it.timeToken),
                                        type = 8,
                                        sendStatus = 1,
                                        timeToken = it.timeToken - 1L
                                    )
                                )
                                addLevelWrong += 1
                            }
                        }
                    }
                    withContext(Dispatchers.Main) {
                        result.invoke(dataList.toList(), isRefresh)
                    }
                }
            }
        }
    }

    /**
     * Fire-and-forget; nothing reports the outcome back to the caller.
     */
    fun screenshot(conversationId: String, type: Int, source: Int, success: Int, liveId: String) {
        viewModelScope.launch {
            DataRepository.screenshot(conversationId, type, source, success, liveId)
        }
    }

    /**
     * Runs on the caller's thread rather than in a coroutine, filtered by showId and the current
     * session user.
     */
    fun getConversationsLiveMessages(conversationId: String): List<MessageEntity> {
        return dao.getConversationsLiveMessages(conversationId, showId, SessionPreferences.id)
    }

    fun getPersonalData(userId: String, conversationId: String, event: (StatusEvent) -> Unit) {
        viewModelScope.launch {
            DataRepository.getUserDetailAllowNull(
                userId,
                conversationId,
                personalLiveData,
                object : RemoteEventEmitter {
                    // Errors are dropped; only a SUCCESS status reaches the event callback.
                    override fun onError(code: Int, msg: String) {
                    }

                    override fun onEvent(statusEvent: StatusEvent) {
                        if (statusEvent == StatusEvent.SUCCESS) {
                            event.invoke(statusEvent)
                        }
                    }
                })
        }
    }

    fun sendMessage(
        conversationType: Int,
        msg: String,
        conversationId: String,
        liveId: String,
        level: Int
    ) {
        // The message is stored locally before the remote send, so it appears even if sending
        // later fails.
        viewModelScope.launch(Dispatchers.IO) {
            val messageEntity = MessageEntity.composeMessage(
                buildString = msg,
                conversationId = conversationId,
                type = 3,
                showId = liveId,
                level = level
            )
            dao.insertMessageAndShow(messageEntity, false)
            DataRepository.sendDm(
                conversationType, liveId, messageEntity,
                object : RemoteEventEmitter {
                    override fun onError(code: Int, msg: String) {
                        // Builds a prompt, passing 3, with a timeToken one above the failed
                        // message's, so the prompt sorts directly after it.
                        buildPromptMessage(
                            conversationId,
                            msg,
                            3,
                            liveId,
                            messageEntity.timeToken + 1L
                        )
                    }

                    override fun onEvent(event: StatusEvent) {
                        // Forwards status events to the ViewModel's own onEvent.
                        this@CallInteractionV2ViewModel.onEvent(event)
                    }
                }
            )
        }
    }

    /**
     * The like count, uuid and ids are passed straight to the repository, with this ViewModel
     * receiving the events.
     */
    fun likeLive(count: Int, uuid: String, conversationId: String, liveId: String) {
        viewModelScope.launch {
            DataRepository.likeLive(
                conversationId,
                count, uuid, liveId, this@CallInteractionV2ViewModel
            )
        }
    }
}
