/*
 * Backs the in-call chat and actions of a live call. Outgoing text is saved locally first, read
 * back by uuid and then handed to DataRepository.sendDm. Message pages come from dao, with
 * synthetic rows inserted before they reach the screen. Hang-up, likes, screenshots, image caching
 * and user details go to the repositories, which publish into this class's LiveData fields. liveId
 * is lateinit and must be assigned before sendMessage, the send loop or
 * getConversationsLiveMessages read it.
 */
package com.taldazo.venus.app.live.ui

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
import com.taldazo.venus.model.CallDeductData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.event.LiveWithInviteEvent
import com.taldazo.venus.utils.TimeUtils
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallInteractionViewModel : MessageBaseViewModel() {

    lateinit var rfSource: String

    /**
     * 消息检测
     */
    var messageLoopJob: Job? = null

    /**
     * Cancels any earlier loop first, so at most one loop sends at a time; the conversation type
     * and level are read from RecentConversation on every pass.
     */
    fun startSendMessageLoop() {
        messageLoopJob?.cancel()

        messageLoopJob = viewModelScope.launch(Dispatchers.IO) {
            // The loop ends only when the job is cancelled by stopSendMessageLoop, by a new start,
            // or by viewModelScope being cleared.
            while (isActive) {
                try {
                    // 每隔500ms发送一次消息
                    delay(500)

                    val stringBuilder = StringBuilder()
                    // nextInt(10, 20) yields 10..19, so the loop below appends 9 to 18 groups; for
                    // example, len 12 gives 11 groups "c 0", "x 1" … "k 10" joined with no
                    // separator.
                    val len = Random.nextInt(10, 20) // 生成len-1组随机字符
                    var count = 0
                    //发送随机字符串
                    for (i in 1 until len) {
                        // nextInt(96) + 32 gives character codes 32 through 127.
                        val charCode = Random.nextInt(96) + 32
                        stringBuilder.append(Char(charCode).toString())
                        stringBuilder.append(" ")
                        stringBuilder.append(count.toString())
                        count += 1
                    }

                    // If liveId has not been set yet, reading it throws here; the empty catch
                    // swallows it and the loop retries 500 ms later.
                    sendMessage(
                        RecentConversation.conversationsEntity.type,
                        stringBuilder.toString(),
                        conId,
                        liveId,
                        RecentConversation.conversationsEntity.level
                    )
                } catch (e: Exception) {

                }
            }
        }
    }

    fun stopSendMessageLoop() {
        messageLoopJob?.cancel()
        // Clearing the reference lets a later startSendMessageLoop begin from a clean state.
        messageLoopJob = null
    }

    lateinit var liveId: String
    /**
     * Defaults to empty and is only read, never assigned, in this class.
     */
    var conId: String = ""

    /**
     * 挂断
     */
    fun callClose(callId: String) {
        viewModelScope.launch {
            // The repository reports the outcome through closeLiveData, with this view model
            // passed as the last argument.
            LiveDataRepository.callClose(callId, closeLiveData, this@CallInteractionViewModel)
        }
    }

    /**
     * 缓存通话扣费svga
     */
    fun cacheCallDeductSVGA(data: CallDeductData) {
        // Runs in GlobalScope rather than viewModelScope, so caching is not cancelled when the
        // view model is cleared; the result lands in callDeductLiveData.
        GlobalScope.launch(Dispatchers.IO) {
            DataRepository.cacheImage(data, callDeductLiveData)
        }
    }

    /**
     * 获取消息
     */
    fun getMessageList(
        isRefresh: Boolean,
        conId: String,
        timeToken: Long,
        result: (List<MessageEntityWithUser>, isRefresh: Boolean) -> Unit
    ) {
        // Queries on IO and delivers results on Main. If the query returns nothing, result is
        // never called.
        viewModelScope.launch(Dispatchers.IO) {
            val messages = if (isRefresh) {
                dao.getCallMessageByConId(conId, SessionPreferences.id, timeToken)
            } else {
                dao.getCallMessagedMoreByConId(conId, SessionPreferences.id, timeToken)
            }


            if (messages.isNotEmpty()) {
                // insertPosition always equals the list size, so every add below appends, and each
                // synthetic row sits directly after the message it was copied from.
                var insertPosition = 0 // 初始插入位置
                val list = mutableListOf<MessageEntityWithUser>().apply {
                    if (isRefresh) {
                        messages.forEachIndexed { index, message ->
                            add(insertPosition, message)
                            insertPosition++

                            when {
                                // when picks only the first matching branch, so a message with an
                                // empty uuid gets a type 201 row (payload cleared, timeToken minus
                                // 1) and never also a time separator.
                                message.uuid == "" -> {
                                    add(
                                        index = insertPosition,
                                        element = message.copy(
                                            uuid = UUID.randomUUID().toString(),
                                            payload = "",
                                            type = 201,
                                            timeToken = message.timeToken - 1
                                        )
                                    )
                                    insertPosition++
                                }
                                //判断与相邻消息的时间间隔是否超过阈值
                                (message.timeToken - if (index == messages.size - 1) timeToken
                                else messages[index + 1].timeToken) > 6000000000 -> {
                                    add(
                                        index = insertPosition,
                                        element = message.copy(
                                            uuid = UUID.randomUUID().toString(),
                                            payload = "",
                                            type = 8,
                                            content = TimeUtils.formatMessageTime(message.timeToken),
                                            timeToken = message.timeToken - 1,
                                            sendStatus = 1
                                        )
                                    )
                                    insertPosition++
                                }
                            }
                        }

                        // The refresh branch hands its list back here and leaves the coroutine, so
                        // the load-more pass below and the final callback do not also run.
                        withContext(Dispatchers.Main) {
                            result.invoke(this@apply.toList(), isRefresh)
                        }
                        return@launch
                    }

                    // Load-more compares in the opposite direction. The previous message's
                    // timeToken, or the timeToken argument for index 0, minus this message's must
                    // exceed 6,000,000,000 to add a separator.
                    messages.forEachIndexed { index, message ->
                        add(message)
                        insertPosition++ // 每插入一项，调整插入位置

                        when {
                            message.uuid == "" -> {
                                add(
                                    index = insertPosition,
                                    element = message.copy(
                                        uuid = UUID.randomUUID().toString(),
                                        payload = "",
                                        type = 201,
                                        timeToken = message.timeToken - 1
                                    )
                                )
                                insertPosition++
                            }
                            //判断与相邻消息的时间间隔是否超过阈值
                            (if (index == 0) timeToken
                            else messages[index - 1].timeToken) - message.timeToken > 6000000000 -> {
                                add(
                                    index = insertPosition,
                                    element = message.copy(
                                        uuid = UUID.randomUUID().toString(),
                                        payload = "",
                                        type = 8,
                                        content = TimeUtils.formatMessageTime(message.timeToken),
                                        timeToken = message.timeToken - 1,
                                        sendStatus = 1
                                    )
                                )
                                insertPosition++
                            }
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    result.invoke(list.toList(), isRefresh)
                }
            }
        }
    }


    /**
     * screenshot
     */
    fun screenshot(
        conversationId: String,
        type: Int,
        source: Int,
        success: Int,
        liveId: String?
    ) {
        viewModelScope.launch {
            // A null liveId is sent as an empty string.
            DataRepository.screenshot(conversationId, type, source, success, liveId ?: "")
        }
    }

    fun getConversationsLiveMessages(
        conversationId: String
    ): List<MessageEntity> {
        // Calls dao on the caller's thread and filters by the liveId field, not by any parameter.
        return dao.getConversationsLiveMessages(conversationId, liveId, SessionPreferences.id)
    }

    /**
     * 发送消息
     */
    fun sendMessage(conversationType: Int, msg: String, conversationId: String, liveId: String, level: Int) {
        // The message is composed with 3 as its third argument, then stored. It is read back by
        // uuid so sendDm gets the stored entity. If that lookup is empty, nothing is sent.
        viewModelScope.launch(Dispatchers.IO) {
            val composeMessage =
                MessageEntity.composeMessage(msg, conversationId, 3, liveId, level = level)
            dao.insertMessageAndShow(composeMessage, false)
            val messageEntities =
                dao.getMessagedByUuid(composeMessage.uuid, SessionPreferences.id)
            if (messageEntities.isNotEmpty()) {
                val messageEntity = messageEntities[0]
                DataRepository.sendDm(
                    conversationType,
                    liveId,
                    messageEntity,
                    object : RemoteEventEmitter {
                        override fun onError(code: Int, msg: String) {
                            // The error prompt uses timeToken + 1, so it orders directly after the
                            // failed message.
                            buildPromptMessage(
                                conversationId,
                                msg,
                                3,
                                liveId,
                                composeMessage.timeToken + 1
                            )
                        }

                        override fun onEvent(event: StatusEvent) {
                            // Status events are forwarded to this view model's own onEvent
                            // handler.
                            this@CallInteractionViewModel.onEvent(event)
                        }
                    })
            }
        }
    }

    /**
     * 点赞
     */
    fun likeLive(count: Int, uuid: String, conversationId: String, liveId: String) {
        viewModelScope.launch {
            // This view model is passed to the repository along with the like count and uuid.
            DataRepository.likeLive(
                conversationId,
                count,
                uuid,
                liveId,
                this@CallInteractionViewModel
            )
        }
    }


    /**
     * 对方用户信息
     */
    var inviteData = MutableLiveData<LiveWithInviteEvent>()

    /**
     * 获取用户详情
     */
    val personalLiveData = MutableLiveData<UserData>()
    /**
     * The fetched user arrives through personalLiveData. The event callback is invoked only for
     * SUCCESS; other statuses and errors are dropped silently.
     */
    fun getPersonalData(userId: String, conversationId: String, event: (StatusEvent) -> Unit) {
        viewModelScope.launch {
            DataRepository.getUserDetailAllowNull(
                userId,
                conversationId,
                personalLiveData,
                object : RemoteEventEmitter {
                    override fun onEvent(status: StatusEvent) {
                        when (status) {
                            StatusEvent.SUCCESS -> {
                                event(status)
                            }

                            else -> {

                            }
                        }
                    }

                    override fun onError(code: Int, msg: String) {

                    }
                })
        }
    }

    /**
     * 主播端退出通话 通知上层
     */
    val closeLiveData = MutableLiveData<Any?>()

    /**
     * 缓存的扣费SVG数据
     */
    val callDeductLiveData = MutableLiveData<CallDeductData>()
}
