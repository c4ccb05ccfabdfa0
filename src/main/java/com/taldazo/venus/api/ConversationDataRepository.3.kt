package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.GroupCategoryData
import com.taldazo.venus.model.GroupCategoryListResponse
import com.taldazo.venus.model.MediaViewerData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ConversationDataRepository : BaseRemoteRepository(), IConversationRequest {

    suspend fun getMediaViewerData(
        conId: String,
        uuid: String,
        function: (MediaViewerData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { fetchMediaViewer(conId, uuid) }
        // A null response or a failed result means the callback is never called, so callers get
        // nothing on error.
        if (response?.resultOk() == true) {
            // The callback is handed the data on the main thread
            withContext(Dispatchers.Main) {
                function(response.data as MediaViewerData)
            }
        }
    }

    override suspend fun reportSaveMedia(conversationId: String, uuid: String, source: Int) {
        // No emitter is passed here, and the response is discarded.
        safeApiCall(null) { reportMedia(conversationId, uuid, source) }
    }

    override suspend fun getGroupCategoryList(
        liveData: MutableLiveData<List<GroupCategoryData>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { fetchGroupCategories() }
        if (response?.resultOk() == true) {
            // postValue lets this run off the main thread; on failure the LiveData keeps its
            // previous list.
            liveData.postValue((response.data as GroupCategoryListResponse).groupCategoryList)
        }
    }
}
