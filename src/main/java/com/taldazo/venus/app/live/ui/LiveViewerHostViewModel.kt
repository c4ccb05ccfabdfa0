/*
 * Supplies a host's live-room viewer list. A pager over ViewerPagingSource produces page data,
 * which is combined with a list of locally removed user ids so removed viewers disappear without a
 * reload. initPagerFlow must run before bindPaging, because viewerFlow and roomId are lateinit.
 * Profile, follow, unfollow and invite calls run in viewModelScope and hand the LiveData fields
 * and this view model, as the event emitter, to the repository.
 */
package com.taldazo.venus.app.live.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.filter

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.LiveViewerData
import com.taldazo.venus.model.Role
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.event.LiveWithInviteEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class LiveViewerHostViewModel : BaseViewModel() {
    val unlockedNumberLiveData = MutableLiveData<Int>()
    val numberLiveData = MutableLiveData<String>()
    var inviteData = MutableLiveData<LiveWithInviteEvent>()
    var personalLiveData = MutableLiveData<UserData>()
    /**
     * Holds removed user ids, newest first. bindPaging reads the instance once through
     * removedItemsFlow, so the reset in initPagerFlow should happen before binding.
     */
    private var _removeItemFlow: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    lateinit var viewerFlow: Flow<PagingData<LiveViewerData>>
    private val removedItemsFlow: Flow<List<String>> get() = _removeItemFlow
    lateinit var roomId: String
    lateinit var rfSource: String

    fun initPagerFlow(roomId: String) {
        this.roomId = roomId
        rfSource = "live_view"
        // Clears earlier removals so a newly opened room starts with every viewer shown.
        _removeItemFlow = MutableStateFlow(emptyList())
        viewerFlow =
            Pager(
                PagingConfig(
                    pageSize = 20,
                    prefetchDistance = 3
                )
            ) {
                // The factory builds a fresh source for each refresh, since Paging cannot reuse an
                // invalidated PagingSource.
                ViewerPagingSource(
                    this,
                    roomId,
                    unlockedNumberLiveData,
                    numberLiveData
                )
            }.flow.cachedIn(viewModelScope)
    }

    fun bindPaging(adapter: PagingDataAdapter<LiveViewerData, LiveViewersHostDialog.HostViewerListViewHolder>) {
        viewModelScope.launch {
            // Any emission from either flow re-filters the latest page data. collectLatest cancels
            // an unfinished submitData once a newer value arrives.
            viewerFlow.cachedIn(viewModelScope).combine(
                removedItemsFlow
            ) { pagingData, removedItems ->
                pagingData.filter {
                    // Drops viewers whose userId was removed. With an empty list, every item
                    // passes.
                    !removedItems.contains(it.userId)
                }
            }.collectLatest {
                adapter.submitData(it)
            }
        }
    }

    fun remove(item: String) {
        val list = _removeItemFlow.value.toMutableList()
        // Copies into a new list so the StateFlow sees a different value and emits. Mutating in
        // place would emit nothing. For example, ["a"] followed by remove("b") gives ["b", "a"].
        // Duplicates do not affect the contains check.
        list.add(0, item)
        _removeItemFlow.value = list
    }

    fun getPersonalData(userId: String, conId: String, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            DataRepository.getUserDetailAllowNull(
                userId,
                conId,
                personalLiveData,
                customREE(isLoading = isLoading))
        }
    }

    fun follow(userData: LiveViewerData) {
        viewModelScope.launch {
            // When canFollow is true, the viewer is followed with the room and source tag.
            // Otherwise the viewer is unfollowed with its own rfTag.
            if (userData.canFollow())
                DataRepository.liveFollow(userData.userId, roomId, rfSource, this@LiveViewerHostViewModel)
            else
                DataRepository.unfollow(userData.userId, userData.rfTag, this@LiveViewerHostViewModel)
        }
    }


    fun goLiveWith(userId: String, roomId: String) {
        viewModelScope.launch {
            DataRepository.goLiveWith(userId, roomId, inviteData, this@LiveViewerHostViewModel)
        }
    }

    suspend fun memberRole(roomId: String, userId: String): Role? = DataRepository.memberRole(roomId, userId, this)


    class ViewerPagingSource(
        val remoteEventEmitter: RemoteEventEmitter,
        val roomId: String,
        val unlockedNumberLiveData: MutableLiveData<Int>,
        val numberLiveData: MutableLiveData<String>
    ) :
        PagingSource<Int, LiveViewerData>() {
        override fun getRefreshKey(state: PagingState<Int, LiveViewerData>): Int? {
            // A refresh always restarts from key 0, the first page, whatever the scroll position.
            return 0
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LiveViewerData> {
            return try {
                // The repository may update the limit through the callback
                var limit = 50
                // The repository's return value becomes the LoadResult. A missing key means the
                // first page, 0.
                DataRepository.liveViewerHostPagingList(
                    roomId,
                    params.key ?: 0,
                    limit,
                    { count -> limit = count },
                    unlockedNumberLiveData,
                    numberLiveData,
                    remoteEventEmitter
                )
            } catch (e: Exception) {
                // Turns any failure into an error state for the pager, so the exception is not
                // thrown to the collector.
                LoadResult.Error(e)
            }
        }

        // Allows the same key to be loaded again without Paging rejecting it as a repeated key.
        override val keyReuseSupported: Boolean
            get() = true
    }
}
