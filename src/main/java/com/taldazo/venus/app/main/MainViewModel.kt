/*
 * Backs the main screen by exposing LiveData and a debounced unread-count Flow that the screen
 * observes, fed by coroutines launched in viewModelScope. Local work goes through one
 * direct-messaging DAO on the IO dispatcher, and network work is handed to DataRepository,
 * ConversationDataRepository or small task objects that receive this view model to publish their
 * results. The conversation tag list is held in ConversationTagManage and mirrored into
 * conversationTagLiveData, so both must be replaced together. The device upload path runs a Play
 * Integrity token request whose asynchronous result reaches UploadDeviceDataCallback.
 */
package com.taldazo.venus.app.main

import android.content.Context
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.VenusApp
import com.taldazo.venus.VenusApp.Companion.appInstance
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.GroupInviteError
import com.taldazo.venus.app.BaseGiftViewModel
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.main.conversationtag.ConversationTagManage
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.entity.ConversationWithUnreadCount
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.AppInterceptData
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.ConversationListData
import com.taldazo.venus.model.ConversationResponseData
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.ConversationTagEvent
import com.taldazo.venus.model.ConversationTagListResponse
import com.taldazo.venus.model.GroupConversationInviteResponseData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.ShowSettingsData
import com.taldazo.venus.utils.CollectHelper
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import timber.log.Timber

class MainViewModel : BaseGiftViewModel() {

    /**
     * Pairs the bonus tips with an Int, set by code outside this class, since nothing here posts
     * to it.
     */
    var rechargeBonusData = MutableLiveData<Pair<BonusTipsData, Int>>()

    /**
     * Shared by every database method below; most calls run inside Dispatchers.IO coroutines,
     * except getRecentlyConversation and getAllConversations, which run on the caller's thread.
     */
    val dao = FamDbProvider.db.directMessagingDao()

    var loadingUIStateLD = MutableLiveData<Boolean>()

    var softKeyboardHeightLD = MutableLiveData<Int>()

    /**
     * The pair's nullable sides leave room for either the invite response or a GroupInviteError.
     */
    val acceptResultData =
        MutableLiveData<Pair<GroupConversationInviteResponseData?, GroupInviteError?>>()

    val conversationListData = MutableLiveData<ConversationListData>()

    val groupInfoLiveData = MutableLiveData<ConversationResponseData>()

    val conversationTagLiveData = MutableLiveData<ConversationTagListResponse>()

    val interceptCheckLD = MutableLiveData<AppInterceptData>()

    fun updateConversationTag(event: ConversationTagEvent) {
        // Types 1, 2 and 3 add, rename and delete a tag; any other type does nothing, and nothing
        // happens at all while the cached tag response is still null.
        if (event.type == 1) {
            //添加了新的标签
                    ConversationTagManage.conversationTagListResponse?.let {
                        val newList = it.tagList.toMutableList()
                        newList.add(event.tagData)
                        // A new response object is stored in the shared cache and a second new one
                        // is posted, so observers never hold the list that the cache keeps.
                        ConversationTagManage.conversationTagListResponse = ConversationTagListResponse(newList)
                        conversationTagLiveData.postValue(ConversationTagListResponse(newList))
                    }
        } else if (event.type == 2) {
            //更新了现有的标签名字
            ConversationTagManage.conversationTagListResponse?.let {
                val newList = it.tagList.toMutableList()
                // For example, with tags [A, B, C] and a rename of B, the index is 1, so B is
                // removed and B' is inserted at 1, giving [A, B', C] with the order kept.
                val findTagIndex = newList.indexOfFirst { it.tagId == event.tagData.tagId }
                // indexOfFirst returns -1 when no tag has that id, which falls outside the
                // indices, so an unknown tag changes neither the cache nor the LiveData.
                if (findTagIndex in newList.indices) {
                    newList.removeAt(findTagIndex)
                    newList.add(findTagIndex, event.tagData)
                    ConversationTagManage.conversationTagListResponse = ConversationTagListResponse(newList)
                    conversationTagLiveData.postValue(ConversationTagListResponse(newList))
                }

            }

        } else if (event.type == 3) {
            //删除了现有的标签
            ConversationTagManage.conversationTagListResponse?.let {
                val newList = it.tagList.toMutableList()
                // Every tag with a matching id is removed, so duplicates go too; a missing id
                // still posts an unchanged copy.
                newList.removeAll { tag -> tag.tagId == event.tagData.tagId }
                ConversationTagManage.conversationTagListResponse = ConversationTagListResponse(newList)
                conversationTagLiveData.postValue(ConversationTagListResponse(newList))
            }
        }
    }

    fun initAboutDB() {
        viewModelScope.launch(Dispatchers.IO) {
            //统计本地database的会话和消息
            val conversationStartTime = System.currentTimeMillis()
            // Each count is timed separately, in milliseconds, and sent as its own analytics event
            // with the count and duration as strings.
            val conversationCount = dao.getTotalConversationCount(SessionPreferences.id)
            val conversationEndTime = System.currentTimeMillis() - conversationStartTime
            Timber.d("conversationCount:$conversationCount conversationEndTime:$conversationEndTime")

            CollectHelper.commonEvent(
                mapOf(
                    "action" to "local_database",
                    "event" to "kConversationCount",
                    "result" to conversationCount.toString(),
                    "time" to conversationEndTime.toString(),
                    "user_id" to "${SessionPreferences.id}"
                )
            )

            val messageStartTime = System.currentTimeMillis()
            val messageCount = dao.getTotalMessageCount()
            val messageEndTime = System.currentTimeMillis() - messageStartTime
            Timber.d("messageCount:$messageCount messageEndTime:$messageEndTime")
            CollectHelper.commonEvent(
                mapOf(
                    "action" to "local_database",
                    "event" to "kMessageCount",
                    "result" to messageCount.toString(),
                    "time" to messageEndTime.toString(),
                    "user_id" to "${SessionPreferences.id}"
                )
            )
            // Both calls launch their own coroutines and return at once, so the status update and
            // the disappearing-message pass run concurrently and are not awaited here.
            checkAndUpdateMessagesSendStatus()

            disappearMessage()
        }
    }

    fun getConversationFilter() {
        viewModelScope.launch {
            ConversationDataRepository.getConversationTagList(conversationTagLiveData, null)
        }
    }

    //review提交上报
    fun reportReviewApp() {
        viewModelScope.launch {
            ReviewAppReporter().run()
        }
    }

    var inviteCode: String? = null

    //上传设备数据
    fun uploadDeviceData(context: Context) {
        val uploadDeviceTime = TaldazoPreferences.lastUploadDeviceTime
        val nowCurrentTime = System.currentTimeMillis()
        //当前时间距离上次上报的时间是否超过了一小时
        if (nowCurrentTime - uploadDeviceTime < 60 * 60 * 1000) {
            Timber.d("uploadDeviceData 在一小时内已经调用过，不再调用")
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Only exceptions thrown while building and sending the request are caught here; the
            // token result arrives later through the Task listeners.
            try {
                val deviceData = mutableMapOf<String, String>()

                // nowCurrentTime and the empty map go to the callback, which receives either a
                // token or a failure message.
                requestIntegrityToken(context = context,
                    UploadDeviceDataCallback(context, deviceData, this@MainViewModel, nowCurrentTime)
                )
            } catch (e: Exception) {
                // 失败时忽略
            }
        }
    }

    private fun requestIntegrityToken(
            context: Context,
            callBack: (String?, String?) -> Unit
    ) {
        // Step 1: Create a nonceString
        val nonceOriginalString = "jkjkukjdjdoefurnbrsgfkigokmvfhydrtrdhfhfjiied"
        // The fixed string is turned into bytes and Base64-encoded, so every request carries the
        // same nonce.
        val nonceOriginalBytes = nonceOriginalString.toByteArray()
        val nonceString = Base64.encodeToString(nonceOriginalBytes, Base64.DEFAULT)

        // Step 2: Create the IntegrityManager instance
        val integrityManager = IntegrityManagerFactory.create(context)

        // Step 3: Set up the classic request
        val integrityTokenResponse: Task<IntegrityTokenResponse> =
            integrityManager.requestIntegrityToken(
                IntegrityTokenRequest.builder().setNonce(nonceString)
                    .build()
            )

        // Step 4: Receive the integrity token
        integrityTokenResponse.addOnSuccessListener(IntegrityTokenCallback(callBack))
            .addOnFailureListener { e ->
                callBack(null, e.message)
            }
    }

    //显示充值奖励提示
    fun showBonusTips(source: Int) {
        viewModelScope.launch {
            BonusTipsShower(source, this@MainViewModel).run()
        }
    }

    fun getCommonGifts() {
        viewModelScope.launch {
            loadCommonGifts()
        }
    }

    // 获取屏蔽用户列表
    fun requestBlockUserList() {
        viewModelScope.launch {
            BlockUserListRequester().run()
        }
    }

    fun disappearMessage() {
        viewModelScope.launch(Dispatchers.IO) {
            // With this app flag unset, nothing expires and no flags change.
            if (!appInstance.timeDiscrepancyTip) {
                return@launch
            }
            // Server-corrected time in seconds; for example, 10,000 ms local time with a
            // discrepancy of 2,000 ms gives 8.
            val currentTime = (System.currentTimeMillis() - appInstance.timeDiscrepancy).div(1000)
            // This is queried before any deletion so that conversations still holding expired
            // messages can be flagged first; the later deletes would remove the evidence.
            val conList = dao.getConIdHaveDisappearMessage(currentTime)
            dao.getAllConversations(SessionPreferences.id).forEach {
                // Conversations that are already flagged are skipped to avoid redundant writes.
                if (conList.contains(it.conversationId) && it.isHavedBurnedMsg != 1) {
                    // 更新未滅消息標志位
                    dao.updateConversationHavedBurnedMsg(it.conversationId, 1, it.userId)
                }
            }
            Timber.d("conList size: ${conList.size} ${appInstance.timeDiscrepancy}")

            // Reactions are removed before the messages they belong to, at the same cutoff.
            dao.disappearMessagesReactions(currentTime, SessionPreferences.id)
            dao.disappearMessage(currentTime)
        }
    }

    fun fetchGroupConversation(conversationId: String) {
        // An empty id returns before launching, so no request is sent.
        if (conversationId.isEmpty()) return
        viewModelScope.launch {
            fetchGroupConversationTask(conversationId)
        }
    }

    fun loginWeb(qrToken: String) {
        viewModelScope.launch {
            LoginWebRequester(qrToken, this@MainViewModel).run()
        }
    }

    fun getConversationsWithUnread(
        isWithUnread: Boolean,
            conversationListMode: Int,
            tagData: ConversationTagData? = null,
        result: suspend (List<ConversationWithUnreadCount>) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The loader gets this view model and the suspend result callback, which it calls from
            // the IO dispatcher.
            ConversationsWithUnreadLoader(isWithUnread, conversationListMode, this@MainViewModel, tagData, result).run()
        }
    }

    fun fetchConversationData(conversationId: String,result: () -> Unit) {
        viewModelScope.launch {
            fetchConversationDataTask(conversationId,result)
        }
    }

    /**
     * Runs the DAO query directly on the caller's thread.
     */
    fun getRecentlyConversation(conversationId: String, userID: String) : ConversationsEntity? {
        return dao.getConversationByConId(conversationId, userID)
    }

    private fun checkAndUpdateMessagesSendStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            dao.checkAndUpdateMessagesSendStatus(SessionPreferences.id)
        }
    }

    fun calibrationTime() {
        DataRepository.calibrationTime()
    }

    fun getAllConversations() : List<ConversationsEntity> {
        return dao.getAllConversations(SessionPreferences.id)
    }

    fun cacheDeleteConversationId(conId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            cacheDeleteConversation(conId)
        }
    }

    fun deleteConversation(conId: String, result: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Deletion goes from the most dependent rows outward: reactions, then messages, then
            // the conversation row, all for the current user.
            dao.deleteMessagesReactionsOnConversationId(conId, SessionPreferences.id)
            dao.deleteMessageBasedOnConversationId(conId, SessionPreferences.id)
            dao.deleteConversation(conId, SessionPreferences.id)

            // The callback runs on the IO dispatcher after all three deletes.
            result.invoke()
        }
    }

    fun conversationPin(conId: String, result: () -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            pinConversationTask(conId, result, isLoading)
        }
    }

    fun conversationUnpin(conId: String, result: () -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            unpinConversationTask(conId, result, isLoading)
        }
    }

    /**
     * Emissions from the unread-count query are debounced by 500 ms, so a burst of changes yields
     * only the last count.
     */
    var totalUnreadFlow: Flow<Int> = FamDbProvider.db.directMessagingDao().getTotalUnreadCount(SessionPreferences.id).debounce(500L)

    fun refreshTotalUnreadFlow() {
        // Reassigning the property replaces only the reference; collectors already running on the
        // old Flow keep it, and new collectors must read the property again.
        totalUnreadFlow = FamDbProvider.db.directMessagingDao().getTotalUnreadCount(SessionPreferences.id)
    }

    fun acceptGroupConversationInvite(
        inviteCode: String, confirmSensitive: Int? = null
    ) {
        // The code is stored before launching so that it stays available to later calls while the
        // request is running.
        this.inviteCode = inviteCode
        viewModelScope.launch {
            acceptGroupConversationInviteTask(inviteCode, confirmSensitive)
        }
    }

    fun getConversationList() {
        viewModelScope.launch {
            DataRepository.getConversationList(conversationListData, customREE(false, false))
        }
    }

    fun appInterceptCheck() {
        viewModelScope.launch {
            DataRepository.appInterceptCheck(interceptCheckLD, customREE(false, false))
        }
    }

    fun getRechargePackages(refer: Int, isFirstRecharge: Int?, rfSource: String?, result: (rechargePackageList: List<LivePackageData>, packageExt: LivePackageExt) -> Unit, addRemoteEventEmitter: Boolean = false,onLoading: ((Boolean) -> Unit)? = null) {
        viewModelScope.launch {
            RechargePackagesLoader(refer,
                isFirstRecharge,
                rfSource ?: "",
                result,
                addRemoteEventEmitter,
                this@MainViewModel,
                onLoading).run()
        }
    }

    fun uploadXLog() {
        viewModelScope.launch(Dispatchers.IO) {
            uploadXLogAfterDelay()
        }
    }

    /**
     * 清除所有会话的免打扰
     */
    private fun clearConversationMute() {
        viewModelScope.launch(Dispatchers.IO) {
            // The server-side clear is called before the local DAO clear, then the reload flag is
            // set so that conversation lists reload.
            ConversationDataRepository.clearConversationMute(customREE(false, false))
            dao.clearConversationMute(SessionPreferences.id)
            Constants.reloadConversations.set(true)
        }
    }

    /**
     * 通知更新对话框
     */
    fun showNotificationUpdatesDialog(activity: MainActivity,toLeftSlide: () -> Unit) {
        // Continues only when the SCCMT setting equals 1; a missing or non-ShowSettingsData value
        // also returns.
        if ((VenusApp.appInstance.newShowSettingsData.value as? ShowSettingsData)?.SCCMT != 1) {
            return
        }
        // Clearing mute runs in its own coroutine, so the dialog appears without waiting for it.
        clearConversationMute()
        activity.let { act ->
            XPopup.Builder(act)
                    .isDestroyOnDismiss(true)
                    .enableDrag(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(NotificationUpdateDialog(act, NotificationUpdatesOpener(act)))
                    .show()
        }
        // Runs right after show() returns, not when the dialog closes.
        toLeftSlide.invoke()
    }
}
