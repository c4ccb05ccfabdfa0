package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.main.gif.GifTenorData
import com.taldazo.venus.app.main.gif.GifTenorListData
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.model.ShowGroupDescriptionData
import com.taldazo.venus.utils.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

object ConversationDataRepository : BaseRemoteRepository(), IConversationRequest {

    private val famApi = RetrofitProvider.famApi


    private val thirdApi = ThirdRetrofitProvider.thirdApi
    private var dao: DirectMessageDao = FamDbProvider.db.directMessagingDao()





    /**
     * Emitter callbacks and the result callback all run on Main.
     */
    override suspend fun getGroupFirstOpen(conId: String, function: (ShowGroupDescriptionData) -> Unit, remoteEventEmitter: RemoteEventEmitter?) {
        withContext(Dispatchers.Main) {
            remoteEventEmitter?.onStart()
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                remoteEventEmitter?.onOffline(this@ConversationDataRepository)
            }
        } else {
            var response: CommonResponse? = null
            try {
                response = withContext(Dispatchers.IO) {
                    famApi.getGroupFirstOpen(conId)
                }
                withContext(Dispatchers.Main) {
                    remoteEventEmitter?.onSuccess()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    remoteEventEmitter?.onError(e, this@ConversationDataRepository)
                }
            }
            // The response stays null when the request throws, so after onError the callback is
            // skipped. It is also skipped when resultOk() fails, with no further emitter event.
            response?.let {
                if (it.resultOk()) {
                    withContext(Dispatchers.Main) {
                        val result = ShowGroupDescriptionData()
                        result.conversationId = it.conId
                        function(result)
                    }
                }
            }
        }
    }

    suspend fun getGifList(key: String, mediaFilter: String, limit: Int, isRefresh: Boolean, meta: MutableLiveData<String>,
                           liveData: MutableLiveData<List<GifTenorData>>, remoteEventEmitter: RemoteEventEmitter?) {
        // A refresh starts from the first page; otherwise continue from the last "next" marker
        val position = if (isRefresh) null else meta.value
        withContext(Dispatchers.Main) {
            remoteEventEmitter?.onStart()
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                remoteEventEmitter?.onOffline(this@ConversationDataRepository)
            }
        } else {
            var response: Response<GifTenorListData>? = null
            try {
                response = withContext(Dispatchers.IO) {
                    thirdApi.getGifList(key, mediaFilter, position, limit)
                }
                withContext(Dispatchers.Main) {
                    remoteEventEmitter?.onSuccess()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    remoteEventEmitter?.onError(e, this@ConversationDataRepository)
                }
            }
            // A non-2xx Retrofit response has a null body, so nothing is posted and onLoaded never
            // fires even though onSuccess already did.
            response?.body()?.let {
                // Stored before the results are posted. If next is null, the following non-refresh
                // call sends a null position and gets the first page again.
                meta.postValue(it.next)
                Timber.d("next: ${it.next} pos: $position")
                if (!isRefresh) {
                    // Only paged loads wait one second before posting; a refresh posts at once.
                    delay(1000L)
                }
                withContext(Dispatchers.Main){
                    remoteEventEmitter?.onLoaded()
                }
                if (isRefresh) {
                    liveData.postValue(it.results)
                } else {
                    // Appends to a copy of the current list. An empty LiveData starts a new list
                    // from this page.
                    liveData.postValue(liveData.value?.toMutableList()?.apply {
                        addAll(it.results)
                    } ?: ArrayList(it.results))
                }
            }
        }
    }
}
