/*
 * Holds profile-screen state for another user and starts each remote action in viewModelScope,
 * which cancels unfinished work when the view model is cleared. Results reach the screen either
 * through the callbacks the caller passes (isLoading, onSuccess, result, onFailed) or through the
 * MutableLiveData fields. Several actions receive this view model itself as an argument.
 * DataRepository.addFriend gets both the view model and the addFriend LiveData. Cached user
 * lookups go synchronously to the direct-message DAO. Calling resetLiveData swaps every LiveData
 * field for a new instance, so a screen must observe the fields again after each reset.
 */
package com.taldazo.venus.app.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.model.CallSettingsV2Data
import com.taldazo.venus.model.PerformerCheckResponse
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.event.LiveWithInviteEvent
import kotlinx.coroutines.launch

class OtherProfileViewModel: BaseViewModel() {
    /**
     * Each LiveData field is a var so that resetLiveData can replace it. Anyone still observing
     * the old instance receives nothing further.
     */
    var inviteData = MutableLiveData<LiveWithInviteEvent>()
    var userDataLiveData = MutableLiveData<UserData>()
    var performerCheckLD = MutableLiveData<PerformerCheckResponse>()
    /**
     * Shares its name with the addFriend method below. It is handed to DataRepository.addFriend as
     * the holder for that call's result.
     */
    var addFriend = MutableLiveData<Any>()
    var muteLiveData = MutableLiveData<Any>()
    var createConversation = MutableLiveData<ConversationsEntity>()
    var removeFriendLiveData = MutableLiveData<Any>()
    /**
     * Fetched once, when the view model is built. The two lookup methods query it directly.
     */
    val dao = FamDbProvider.db.directMessagingDao()

    fun unBlockUser(userId: String, isLoading: (Boolean) -> Unit, onSuccess: () -> Unit) {
        viewModelScope.launch {
            unBlockUserAction(userId, isLoading, onSuccess)
        }
    }

    fun blockUser(userId: String, isLoading: (Boolean) -> Unit, onSuccess: () -> Unit) {
        viewModelScope.launch {
            blockUserAction(userId, isLoading, onSuccess)
        }
    }

    fun privateShowCheck(targetUserId: String, source: String, result: (CallSettingsV2Data) -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            privateShowCheckAction(targetUserId, source, result, this@OtherProfileViewModel, isLoading)
        }
    }

    fun inviteFriendsJoinGroup(id: String, targetUserIds: String, result: () -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            inviteFriendsJoinGroupAction(id, targetUserIds, result, isLoading)
        }
    }

    fun goLiveWith(userId: String, liveId: String) {
        viewModelScope.launch {
            goLiveWithAction(userId, liveId)
        }
    }

    fun removePerformer(conId: String, userId: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            removePerformerAction(conId, userId, onSuccess, this@OtherProfileViewModel)
        }
    }

    fun removeLiveViewer(userId: String, liveId: String, onSuccess: () -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Callers give userId first, but this call passes liveId first and userId second.
            removeLiveViewerAction(liveId, userId, onSuccess, this@OtherProfileViewModel, isLoading)
        }
    }

    fun screenshot(conversationId: String, type: Int, source: Int, success: Int, liveId: String?) {
        viewModelScope.launch {
            screenshotAction(conversationId, type, source, success, liveId)
        }
    }

    /**
     * Runs the query on the calling thread without a coroutine. Any threading limit therefore
     * comes from the DAO, not from this method.
     */
    fun getUserEntityByUserId(userId: String): MessageUserEntity? {
        return dao.getMessageUserById(userId)
    }

    fun getMessageUserByUsername(username: String): MessageUserEntity? {
        return dao.getMessageUserByUsername(username)
    }

    fun addFriend(userId: String, remark: String?, type: Int, conversationId: String?) {
        viewModelScope.launch {
           // Null remark and conversationId become empty strings before the repository call. For
           // example, addFriend("u1", null, 2, null) sends remark "" and conversationId "".
           DataRepository.addFriend(userId, remark ?: "", type, this@OtherProfileViewModel, addFriend, conversationId ?: "")
        }
    }

    fun liveHostMute(liveId: String, targetUserId: String, isLoading: (Boolean) -> Unit, onFailed: (Int, String) -> Unit) {
        viewModelScope.launch {
            liveHostMuteAction(liveId, targetUserId, isLoading, onFailed)
        }
    }

    fun initConversation(userId: String) {
        viewModelScope.launch {
            initConversationAction(userId)
        }
    }

    /**
     * isLoading defaults to null so callers without a progress indicator can leave it out.
     * isFriendRequest is passed to the helper last, after isLoading.
     */
    fun getPersonalData(
        userId: String,
        conversationId: String?,
        isFriendRequest: Int,
        isLoading: ((Boolean) -> Unit)? = null,
    ) {
        viewModelScope.launch {
            getPersonalDataAction(userId, conversationId, isLoading, isFriendRequest)
        }
    }

    fun getPersonalDataByUserName(username: String, conversationId: String?, isLoading: ((Boolean) -> Unit)? = null) {
        viewModelScope.launch {
            getPersonalDataByUserNameAction(username, conversationId, isLoading)
        }
    }

    fun removeFriend(targetUserId: String, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            removeFriendAction(targetUserId, this@OtherProfileViewModel, isLoading)
        }
    }

    // Group apis
    fun removeGroupMember(id: String, userId: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            removeGroupMemberAction(id, userId, onSuccess, this@OtherProfileViewModel)
        }
    }

    fun addGroupModerator(id: String, userId: String, onSuccess: () -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Unlike the other group actions, this one calls DataRepository directly with an
            // emitter built by customREE from isLoading, rather than going through an Action
            // helper with this view model.
            val emitter = customREE(isLoading = isLoading)
            DataRepository.addGroupModerator(id, userId, onSuccess, emitter)
        }
    }

    fun removeGroupModerator(id: String, userId: String, onSuccess: () -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            removeGroupModeratorAction(id, userId, onSuccess, this@OtherProfileViewModel, isLoading)
        }
    }

    fun makeGroupAdmin(id: String, userId: String, onSuccess: () -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            makeGroupAdminAction(id, userId, onSuccess, isLoading)
        }
    }

    fun removeGroupAdmin(id: String, userId: String, onSuccess: () -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            removeGroupAdminAction(id, userId, onSuccess, this@OtherProfileViewModel, isLoading)
        }
    }

    fun performerCheck(conId: String, onFailed: (Int, String) -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            performerCheckAction(conId, this@OtherProfileViewModel, isLoading, onFailed)
        }
    }

    /**
     * The base reset runs first, then all seven fields here are replaced. A screen that observes
     * again after a reset therefore does not receive values posted before it.
     */
    override fun resetLiveData() {
        super.resetLiveData()
        inviteData = MutableLiveData()
        addFriend = MutableLiveData<Any>()
        createConversation = MutableLiveData()
        userDataLiveData = MutableLiveData()
        muteLiveData = MutableLiveData()
        removeFriendLiveData = MutableLiveData()
        performerCheckLD = MutableLiveData()
    }
}
