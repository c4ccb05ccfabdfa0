package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.main.gif.GifTenorData
import com.taldazo.venus.app.main.gif.GifTenorListData
import com.taldazo.venus.utils.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONArray
import retrofit2.Response

// GIF search and media-view reporting calls; the network work runs on the IO dispatcher.
object ConversationDataRepository : BaseRemoteRepository(), IConversationRequest {

    suspend fun searchGif(
        key: String,
        mediaFilter: String,
        keyword: String,
        limit: Int,
        isRefresh: Boolean,
        meta: MutableLiveData<String?>,
        liveData: MutableLiveData<List<GifTenorData>?>,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        withContext(Dispatchers.Main) {
            remoteEventEmitter?.onLoading()
        }
        var networkCall: Response<GifTenorListData>? = null
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                // A refresh sends no position, so Tenor starts from the first page; otherwise the
                // `next` value stored in meta continues the previous search.
                val response = withContext(Dispatchers.IO) {
                    apiTenorService.searchGif(
                        key,
                        Config.TENOR_SEARCH_GIF_CLIENT_KEY,
                        Config.TENOR_SEARCH_LMT,
                        Config.TENOR_SEARCH_CONTENT_FILTER,
                        mediaFilter,
                        Config.TENOR_SEARCH_RANDOM,
                        keyword,
                        if (isRefresh) null else meta.value,
                        limit
                    )
                }
                withContext(Dispatchers.Main) {
                    remoteEventEmitter?.onSuccess()
                }
                networkCall = response
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Logger.e(e.localizedMessage)
                    remoteEventEmitter?.onSuccess()
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                remoteEventEmitter?.onFailure(getGenericNetworkError())
            }
        }

        // With no response or no body, for example offline or after an exception, meta and
        // liveData keep their old values.
        networkCall?.body()?.let {
            // Stored so the following non-refresh call asks for the next page.
            meta.postValue(it.next)
            if (!isRefresh)
                // Only paging waits one second before notifying and posting; a refresh posts at
                // once.
                delay(1000)
            withContext(Dispatchers.Main) {
                remoteEventEmitter?.onSuccess()
            }
            if (isRefresh) {
                liveData.postValue(it.results)
            } else {
                // A new list is built from the current items plus this page, so two pages of 20
                // become 40; a null current list yields just this page.
                val newGifs = mutableListOf<GifTenorData>()
                liveData.value?.let { newGifs.addAll(it) }
                newGifs.addAll(it.results)
                liveData.postValue(newGifs)
            }
        }
    }

    override suspend fun reportMediaView(
        conId: String,
        uuids: MutableList<String>
    ) {
        // Every uuid becomes one string element in the JSON array sent with the "GIF" media type.
        val arrayGIFsList = JSONArray(uuids)
        withContext(Dispatchers.Main) {
        }
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                withContext(Dispatchers.IO) {
                    apiService.reportMediaFeedView(MediaView("GIF", conId, arrayGIFsList))
                }
                withContext(Dispatchers.Main) {
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                }
            }
        } else {
            withContext(Dispatchers.Main) {
            }
        }
    }
}
