/*
 * Backs a group or one-to-one chat detail screen by starting each request in viewModelScope and
 * handing the actual work to DataRepository, ConversationDataRepository, LiveDataRepository or the
 * local direct messaging DAO. Results come back either through the MutableLiveData fields, which
 * are passed into the repository calls for them to fill, or through callbacks supplied by the
 * caller. Requests that report progress get a customREE built from the caller's isLoading
 * callback, or the view model itself is passed as the event emitter. updateGroupInfo and
 * createGroupConversationInviteLink check loadingStatsLiveData from BaseViewModel and do nothing
 * while a request is loading. cancelAllJob stops every request still running in the scope.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.api.Meta
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.CallSettingsDataV2
import com.taldazo.venus.model.CallSettingsV2Data
import com.taldazo.venus.model.ChatDetailInfoExt
import com.taldazo.venus.model.GroupConversationInviteResponseData
import com.taldazo.venus.model.GroupDetailInfoExt
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupDetailViewModel : BaseViewModel() {
    val groupDetailInfo = MutableLiveData<GroupDetailInfoExt>()
    val chatDetailInfo = MutableLiveData<ChatDetailInfoExt>()
    var conversationInviteData: MutableLiveData<GroupConversationInviteResponseData> =
        MutableLiveData()
    val muteData = MutableLiveData<Int>()
    var rechargeBonusData =
        MutableLiveData<Pair<BonusTipsData, Int>>()
    /**
     * Both getGroupMemberList and getSingleMemberList hand this same LiveData to their repository
     * calls, so observers see whichever member list those calls publish.
     */
    val memberList = MutableLiveData<List<GroupMember>>()
    val searchMeta = MutableLiveData<Meta>()
    /**
     * Passed to searchGroupMember together with isRefresh, so it is shared across successive pages
     * of the member list.
     */
    val meta = MutableLiveData<Meta>()
    /**
     * Taken from FamDbProvider.db when the view model is constructed; only getConversationByConId
     * reads from it.
     */
    val dao = FamDbProvider.db.directMessagingDao()

    fun getGroupDetailInfo(id: String, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            DataRepository.getGroupDetailInfoExt(
                id, groupDetailInfo, customREE(
                    isLoading = isLoading
                )
            )
        }
    }

    fun getChatDetailInfo(id: String, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            ConversationDataRepository.getChatDetailInfoExt(
                id,
                chatDetailInfo,
                customREE(isLoading = isLoading)
            )
        }
    }

    fun getConversationByConId(
        conversationId: String,
        userID: String,
        result: (ConversationsEntity) -> Unit
    ) {
        // The DAO query runs on the IO dispatcher, and the result is delivered on Main so the
        // callback can touch views.
        viewModelScope.launch(Dispatchers.IO) {
            val data = dao.getConversationByConId(conversationId, userID)
            // If no row matches the conversation and user IDs, the query yields null and result is
            // never called.
            withContext(Dispatchers.Main) { data?.let(result) }
        }
    }


    fun showBonusTips(source: Int) {
        viewModelScope.launch {
            DataRepository.showBonusTips(source, rechargeBonusData, this@GroupDetailViewModel)
        }
    }

    fun privateShowCheck(
        targetUserId: String,
        source: String,
        result: (data: CallSettingsV2Data) -> Unit, isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            LiveDataRepository.privateShowCheck(
                targetUserId = targetUserId,
                source = source,
                { it?.let(result) }, customREE(isLoading = isLoading)
            )
        }
    }

    fun privateCallCheck(
        targetUserId: String,
        source: String,
        result: (data: CallSettingsDataV2) -> Unit, isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            LiveDataRepository.privateCallCheck(
                targetUserId = targetUserId,
                source = source,
                { it?.let(result) },
                customREE(isLoading = isLoading)
            )
        }
    }

    fun muteOrUnmute(conversationId: String, mute: Int) {
        viewModelScope.launch {
            DataRepository.muteOrUnmute(
                conversationId = conversationId,
                mute = mute,
                muted = {

                },
                unMuted = {

                },
                muteData = muteData,
                remoteEventEmitter = this@GroupDetailViewModel
            )
        }
    }

    fun updateGroupInfo(
        id: String, groupName: String?, portrait: String?, announcement: String?, mute: Int?
    ) {
        // Returns early while the status is LOADING, so a second tap does not start an overlapping
        // edit.
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            if (portrait != null) {
                // Upload the new portrait first, then save the group info with the uploaded value
                val name = File(portrait).name
                // The edit waits for the upload: its success callback receives the uploaded value,
                // which replaces the local path as the portrait, and starts a new coroutine in
                // viewModelScope for editGroupInfo.
                DataRepository.uploadImage(portrait, name, "portrait", {
                    viewModelScope.launch {
                        DataRepository.editGroupInfo(
                            id,
                            groupName,
                            portrait = it,
                            announcement,
                            mute,
                            groupDetailInfo,
                            this@GroupDetailViewModel
                        )
                    }
                }, this@GroupDetailViewModel)
            } else {
                // With no new portrait, the group info is saved right away and portrait is passed
                // as null.
                DataRepository.editGroupInfo(
                    id, groupName, portrait, announcement, mute, groupDetailInfo, this@GroupDetailViewModel
                )
            }
        }
    }

    fun screenshot(conversationId: String, type: Int, source: Int, success: Int) {
        viewModelScope.launch {
            DataRepository.screenshot(conversationId, type, source, success,"")
        }
    }



    fun getGroupMemberList(
        conId: String, isRefresh: Boolean, isLoading: (Boolean) -> Unit, onError: () -> Unit
    ) {
        viewModelScope.launch {
            // onFailed ignores both of its arguments and only calls the caller's onError.
            DataRepository.searchGroupMember(
                conId, "", isRefresh, meta, memberList, customREE(
                    isLoading = isLoading, onFailed = { _, _ -> onError() })
            )
        }
    }

    fun getSingleMemberList(conversationId: String, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            ConversationDataRepository.getSingleMemberList(
                conversationId, memberList, customREE(isLoading = isLoading)
            )
        }
    }

    fun removeGroupMember(
        id: String, userId: String, onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            DataRepository.removeGroupMember(id, userId, onSuccess, this@GroupDetailViewModel)
        }
    }

    fun getRechargePackages(
        refer: Int,
        isFirstRecharge: Int?,
        rfSource: String?,
        result: (data: List<LivePackageData>, livePackage: LivePackageExt) -> Unit,
        addRemoteEventEmitter: Boolean = false,
        isLoading: ((Boolean) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // A null rfSource is sent as an empty string. The customREE is built only when
            // addRemoteEventEmitter is true; otherwise null is passed and isLoading is never used.
            // For example, the defaults (false, null) give no progress reporting.
            DataRepository.livePackages(refer, isFirstRecharge,
                activityName = null, rfSource ?: "",
                result,
                if (addRemoteEventEmitter) customREE(isLoading = isLoading) else null
            )
        }
    }

    fun cancelAllJob() {
        // Only the child jobs are cancelled, not viewModelScope itself, so later calls on this
        // view model can still launch new coroutines.
        viewModelScope.coroutineContext.cancelChildren()
    }

    fun createGroupConversationInviteLink(conversationId: String, type: Int) {
        // Same LOADING guard as updateGroupInfo, so repeated taps do not request a second invite
        // link while one is pending.
        if (loadingStatsLiveData.value == StatusEvent.LOADING) return
        viewModelScope.launch {
            DataRepository.createGroupConversationInviteLink(
                conId = conversationId,
                type = type,
                phone = "",
                liveDataGroup = conversationInviteData,
                this@GroupDetailViewModel
            )
        }
    }

}
