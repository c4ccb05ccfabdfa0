/*
 * Backs an invite-friends screen with LiveData fields that the repository fills. Each public
 * method starts a coroutine in viewModelScope, so the work is cancelled when the ViewModel is
 * cleared, and passes DataRepository the LiveData to write into. The methods return nothing, so
 * callers must observe the matching field. Only the share template is first read from a locally
 * cached JSON string before any network call.
 */
package com.taldazo.venus.app.main.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.Meta
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.FriendInfo
import com.taldazo.venus.model.GroupConversationInviteResponseData
import com.taldazo.venus.model.InviteRelationshipData
import com.taldazo.venus.model.ShareTemplate
import com.google.gson.Gson
import kotlinx.coroutines.launch

class InviteFriendsViewModel : BaseViewModel() {

    var shareTemplateData: MutableLiveData<ShareTemplate> = MutableLiveData()
    var conversationInviteData: MutableLiveData<GroupConversationInviteResponseData> =
        MutableLiveData()
    val friendList: MutableLiveData<List<FriendInfo>> = MutableLiveData()
    val inviteRelationshipData: MutableLiveData<InviteRelationshipData> =
        MutableLiveData()
    val meta: MutableLiveData<Meta> = MutableLiveData()


    fun getShareTemplate() {

        // 如果本地缓存有，直接回调
        val data =
            Gson().fromJson(
                TaldazoPreferences.shareTemplate,
                ShareTemplate::class.java
            )

        // A cached template is posted and the method returns early, so the repository is only
        // asked when the cache parses to null; postValue also works off the main thread.
        if (data != null) {
            shareTemplateData.postValue(data)
            return
        }

        // 本地没有，去后台取
        viewModelScope.launch {
            DataRepository.getShareTemplate(
                shareTemplateData,
                this@InviteFriendsViewModel
            )
        }
    }

    fun getConversationFriends(id: String) {
        viewModelScope.launch {
            DataRepository.getConversationFriends(
                id,
                inviteRelationshipData,
                this@InviteFriendsViewModel
            )
        }
    }

    fun inviteFriendsJoinGroup(
        id: String,
        targetUserIds: String,
        onFailed: (code: Int, msg: String) -> Unit,
    ) {
        viewModelScope.launch {
            // The empty success lambda means a successful invite causes no callback or LiveData
            // update here; only failures reach the caller, through onFailed.
            DataRepository.inviteFriendsJoinGroup(id, targetUserIds, {},
                customREE(onFailed = onFailed)
            )
        }
    }

    fun createGroupConversationInviteLink(
        conversationId: String,
        type: Int
    ) {
        viewModelScope.launch {
            DataRepository.createGroupConversationInviteLink(
                conversationId,
                type,
                "",
                conversationInviteData,
                this@InviteFriendsViewModel
            )
        }
    }

    fun getFriendList(
        isRefresh: Boolean,
        isLoading: (isLoading: Boolean) -> Unit,
        onError: (code: Int, msg: String) -> Unit,
    ) {
        viewModelScope.launch {

            // One call fills both meta and friendList, while loading state and errors go back
            // through the two callbacks wrapped by customREE.
            DataRepository.getFriendList(
                isRefresh,
                meta, friendList,
                customREE(isLoading = isLoading, onFailed = onError)
            )
        }
    }
}
