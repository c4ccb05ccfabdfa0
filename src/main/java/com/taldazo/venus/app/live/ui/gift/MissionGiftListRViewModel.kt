/*
 * Builds a paged stream of received mission gifts for one live id. initPagerFlow must run before
 * viewerFlow or liveId is read, since both are lateinit. Each ViewerPagingSource the Pager creates
 * tracks its own startId and limit instead of using paging keys.
 */
package com.taldazo.venus.app.live.ui.gift

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.MissionGiftReceivedData
import kotlinx.coroutines.flow.Flow

class MissionGiftListRViewModel : BaseViewModel() {

    lateinit var viewerFlow: Flow<PagingData<MissionGiftReceivedData>>
    lateinit var liveId: String

    fun initPagerFlow(liveId: String) {
        this.liveId = liveId

        // cachedIn keeps loaded pages in the view model's scope, so new collectors reuse them
        // instead of reloading.
        viewerFlow = Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 3
            )
        ) {
            ViewerPagingSource(this, liveId)
        }.flow
            .cachedIn(viewModelScope)
    }

    class ViewerPagingSource(
        val remoteEventEmitter: RemoteEventEmitter,
        val liveId: String
    ) : PagingSource<Int, MissionGiftReceivedData>() {

        // Paging position, updated by the repository after each page
        private var startId = 0
        /**
         * The limit starts at 10 even though PagingConfig asks for pages of 20; the repository can
         * change it later.
         */
        private var limit = 10

        /**
         * params.key and params.loadSize are never read, so each call continues from the current
         * startId and limit.
         */
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MissionGiftReceivedData> {
            return try {

               DataRepository.missionGiftPagingList(
                    liveId = liveId,
                    startId = startId,
                    limit = limit,
                    onLimitChange = {
                        limit = it
                    },
                    onStartIdChange = {
                        startId = it
                    },
                    remoteEventEmitter = remoteEventEmitter
                )

            } catch (e: Exception) {
                // Any Exception becomes an error result that the paging UI can retry.
                LoadResult.Error(e)
            }
        }

        /**
         * Always returns 0, but load ignores keys, so the position comes from the fields.
         */
        override fun getRefreshKey(state: PagingState<Int, MissionGiftReceivedData>): Int? = 0
    }

}
