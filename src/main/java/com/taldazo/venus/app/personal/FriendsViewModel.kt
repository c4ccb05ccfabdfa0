/*
 * Holds friend-list screen state as LiveData and exposes calls that start coroutines in
 * viewModelScope, so work stops when the view model is cleared. Cached friends come from the local
 * database for the current session id, while the friend list, group creation and call checks go
 * through the repositories. Some results arrive through LiveData fields and others through
 * caller-supplied callbacks.
 */
package com.taldazo.venus.app.personal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.api.Meta
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.db.entity.FriendsEntity
import com.taldazo.venus.model.CallSettingsDataV2
import com.taldazo.venus.model.CallSettingsV2Data
import com.taldazo.venus.model.ConversationResponseData
import com.taldazo.venus.model.FriendInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FriendsViewModel : BaseViewModel() {

    val friendList = MutableLiveData<List<FriendInfo>>()
    val createResultData = MutableLiveData<ConversationResponseData>()
    val meta = MutableLiveData<Meta>()

    /**
     * Created on first access, so the database is only reached once getAllFriends runs.
     */
    val dao: DirectMessageDao by lazy { FamDbProvider.db.directMessagingDao() }

    val allFriendsEntityLD = MutableLiveData<List<FriendsEntity>?>()

    /**
     * Reads on Dispatchers.IO to keep the query off the main thread; postValue is needed because
     * setValue may only be called on the main thread.
     */
    fun getAllFriends() {
        viewModelScope.launch(Dispatchers.IO) {
            val friends = dao.getAllFriends(SessionPreferences.id)
            allFriendsEntityLD.postValue(friends)
        }
    }

    /**
     * The repository result is passed to result only when it is non-null, so a null response
     * produces no callback at all; the fixed "friends" string goes to the repository as the second
     * argument.
     */
    fun privateShowCheck(
        targetUserId: String,
        result: (CallSettingsV2Data) -> Unit,
        isLoading: (Boolean) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        viewModelScope.launch{
            LiveDataRepository.privateShowCheck(
                targetUserId,
                "friends",
                { it?.let(result) },
                customREE(
                    addBaseError = false,
                    isLoading = isLoading,
                    onFailed = onError
                )
            )
        }
    }

    fun privateCallCheck(
        targetUserId: String,
        result: (CallSettingsDataV2) -> Unit,
        isLoading: (Boolean) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        viewModelScope.launch{
            LiveDataRepository.privateCallCheck(
                targetUserId,
                "friends",
                { it?.let(result) },
                customREE(
                    addBaseError = false,
                    isLoading = isLoading,
                    onFailed = onError
                )
            )
        }
    }

    /**
     * Nothing is returned to the caller; the outcome lands in createResultData, and portrait,
     * category and isSensitive are always sent as null.
     */
    fun createGroup(
        name: String,
        announcement: String?,
        permission: Int,
        userIDs: String?,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch{
            DataRepository.initGroupConversation(
                name = name,
                portrait = null,
                announcement = announcement,
                permission = permission,
                ids = userIDs,
                category = null,
                isSensitive = null,
                liveData = createResultData,
                remoteEventEmitter = customREE(
                    isLoading = isLoading
                )
            )
        }
    }

    /**
     * isRefresh is forwarded together with meta and friendList, so the repository fills both
     * LiveData fields.
     */
    fun getFriendList(isRefresh: Boolean) {
        viewModelScope.launch{
            DataRepository.getFriendList(
                isRefresh = isRefresh,
                meta = meta,
                liveData = friendList,
                remoteEventEmitter = customREE()
            )
        }
    }
}
