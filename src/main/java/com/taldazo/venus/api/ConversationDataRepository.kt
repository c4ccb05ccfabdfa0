/*
 * Sends conversation-related remote requests (group first-open info, GIF pages, media reports,
 * wallpapers, tags, goals, reactions and polls) and hands results back by posting to LiveData or
 * by invoking callbacks on the main thread. Many methods repeat one sequence: safeApiCall2 on the
 * main thread, a connectivity check that calls safeApiCall3 when offline, the request on the IO
 * dispatcher, then safeApiCall4 after it returns or safeApiCall5 when it throws. The remaining
 * methods hand the request to safeApiCall and act on the response it returns. Paged loads read
 * their position from a LiveData marker or Meta and either replace or extend the posted list, and
 * reaction and poll results also update local data.
 */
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
import org.json.JSONArray
import com.taldazo.venus.model.GroupCategoryData
import com.taldazo.venus.model.GroupCategoryListResponse
import com.taldazo.venus.model.MediaViewerData
import com.taldazo.venus.model.ChatDetailInfoExt
import com.taldazo.venus.model.ChatWallpaperResponse
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.PerformerCheckResponse
import com.taldazo.venus.model.SingleMemberListResponse
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.ConversationTagListResponse
import com.taldazo.venus.model.GoalData
import com.taldazo.venus.model.ReactionListData
import com.taldazo.venus.model.PollData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * As a Kotlin object there is one shared instance, so famApi, thirdApi and dao are read from their
 * providers once, when the object is first initialized, and every request afterwards reuses them.
 */
object ConversationDataRepository : BaseRemoteRepository(), IConversationRequest {

    /**
     * Within this object famApi is called directly only by reportMediaView; the other requests go
     * through helper functions.
     */
    val famApi = RetrofitProvider.famApi


    /**
     * thirdApi is used by the two paged GIF requests, getGifList and searchGif.
     */
    val thirdApi = ThirdRetrofitProvider.thirdApi
    var dao: DirectMessageDao = FamDbProvider.db.directMessagingDao()





    /**
     * Hands the group's first-open data to function on the main thread only when a response exists
     * and resultOk() holds. The emitter first gets safeApiCall2, then safeApiCall3 when offline,
     * safeApiCall4 after the request returns, or safeApiCall5 when it throws.
     */
    override suspend fun getGroupFirstOpen(conId: String, function: (ShowGroupDescriptionData) -> Unit, remoteEventEmitter: RemoteEventEmitter?) {
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@ConversationDataRepository)
            }
        } else {
            var response: CommonResponse<ShowGroupDescriptionData>? = null
            try {
                // The response is assigned before safeApiCall4 runs, so if that main-thread step
                // throws, the catch runs safeApiCall5 while the response is already set and can
                // still reach the callback.
                response = withContext(Dispatchers.IO) {
                    getGroupFirstOpenSafeApiCall(conId)
                }
                withContext(Dispatchers.Main) {
                    safeApiCall4(remoteEventEmitter)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    safeApiCall5(e, remoteEventEmitter, this@ConversationDataRepository)
                }
            }
            // The response stays null when the request throws, so after safeApiCall5 the callback is
            // skipped. It is also skipped when resultOk() fails, with no further emitter event.
            response?.let {
                if (it.resultOk()) {
                    withContext(Dispatchers.Main) {
                        getGroupFirstOpenResult(function, it)
                    }
                }
            }
        }
    }

    /**
     * Loads one page of GIFs through thirdApi, using meta as the paging marker. On success the
     * returned next marker is stored in meta and liveData is either replaced (refresh) or
     * extended. Exceptions are reported through gifListSafeApiCall rather than safeApiCall5, and
     * success is announced with notifyGifListSuccess once a body is present.
     */
    suspend fun getGifList(key: String, mediaFilter: String, limit: Int, isRefresh: Boolean, meta: MutableLiveData<String>,
                           liveData: MutableLiveData<List<GifTenorData>>, remoteEventEmitter: RemoteEventEmitter?) {
        // A refresh starts from the first page; otherwise continue from the last "next" marker
        val position = if (isRefresh) null else meta.value
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@ConversationDataRepository)
            }
        } else {
            var response: Response<GifTenorListData>? = null
            try {
                response = withContext(Dispatchers.IO) {
                    thirdApi.getGifList(key, mediaFilter, position, limit)
                }
                withContext(Dispatchers.Main) {
                    safeApiCall4(remoteEventEmitter)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    remoteEventEmitter?.let { gifListSafeApiCall(e, it, this@ConversationDataRepository, it) }
                }
            }
            // A non-2xx Retrofit response has a null body, so nothing is posted and
            // notifyGifListSuccess never fires even though safeApiCall4 already did.
            response?.body()?.let {
                // postValue applies the marker on the main thread later, so a call made before
                // that runs can still read the old marker from meta.value and request the same
                // page again.
                meta.postValue(it.next)
                Timber.d("next: ${it.next} pos: $position")
                if (!isRefresh) {
                    // The one-second pause applies only to follow-up pages and comes before the
                    // success event and the list post; a refresh posts at once.
                    delay(1000L)
                }
                withContext(Dispatchers.Main){
                    remoteEventEmitter?.let { notifyGifListSuccess(it) }
                }
                if (isRefresh) {
                    liveData.postValue(it.results)
                } else {
                    // A copy of the current list is extended and posted. For example, 20 GIFs
                    // already held plus 10 returned posts a list of 30 in that order. When
                    // liveData has no value yet, the page alone becomes the new list.
                    liveData.postValue(liveData.value?.toMutableList()?.apply {
                        addAll(it.results)
                    } ?: ArrayList(it.results))
                }
            }
        }
    }

    // GIF search and media-view reporting calls; the network work runs on the IO dispatcher.

    suspend fun searchGif(
        key: String,
        mediaFilter: String,
        keyword: String,
        limit: Int,
        isRefresh: Boolean,
        meta: MutableLiveData<String>,
        liveData: MutableLiveData<List<GifTenorData>>,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        // searchGif pages the same way as getGifList but also sends a keyword; meta.value is read
        // as the position only for non-refresh calls, and a refresh passes null.
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        var networkCall: Response<GifTenorListData>? = null
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                val response = withContext(Dispatchers.IO) {
                    thirdApi.searchGif(
                        key,
                        mediaFilter,
                        keyword,
                        if (isRefresh) null else meta.value,
                        limit
                    )
                }
                withContext(Dispatchers.Main) {
                    safeApiCall4(remoteEventEmitter)
                }
                // networkCall is set only after safeApiCall4 has completed, so a throw from that
                // step leaves it null and nothing is posted.
                networkCall = response
            } catch (e: Exception) {
                // On an exception the message is logged and safeApiCall4 is called. networkCall
                // stays null, so meta and liveData are left untouched.
                withContext(Dispatchers.Main) {
                    Timber.e(e.localizedMessage)
                    safeApiCall4(remoteEventEmitter)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@ConversationDataRepository)
            }
        }

        // Nothing is posted when offline, when the request threw, or when Retrofit returns a null
        // body. On success safeApiCall4 is called again after the optional delay, before the list
        // is posted.
        networkCall?.body()?.let {
            meta.postValue(it.next)
            if (!isRefresh)
                delay(1000)
            withContext(Dispatchers.Main) {
                safeApiCall4(remoteEventEmitter)
            }
            if (isRefresh) {
                liveData.postValue(it.results)
            } else {
                // Merge example: 15 held results plus 10 new ones post a fresh list of 25. When
                // liveData is empty, only the new page is posted.
                val newGifs = mutableListOf<GifTenorData>()
                liveData.value?.let { newGifs.addAll(it) }
                newGifs.addAll(it.results)
                liveData.postValue(newGifs)
            }
        }
    }

    override suspend fun reportMediaView(
        conId: String,
        uuids: List<String>
    ) {
        // Every uuid becomes one string element in the JSON array sent as uuids.
        val arrayGIFsList = JSONArray(uuids)
        withContext(Dispatchers.Main) {
        }
        // The report is sent only when connected. Its result is discarded and any exception is
        // caught, so the caller gets no signal of success or failure.
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                withContext(Dispatchers.IO) {
                    // The JSON array is sent as text; for example, uuids "a" and "b" become the
                    // string ["a","b"].
                    famApi.reportMediaView(conId, arrayGIFsList.toString())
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


    suspend fun getMediaViewerData(
        conId: String,
        uuid: String,
        function: (MediaViewerData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // With a non-null emitter, safeApiCall drives the status events. The callback runs only
        // when a response came back with resultOk().
        val response = safeApiCall(remoteEventEmitter) { getMediaViewerDataSafeApiCall(conId, uuid) }
        if (response?.resultOk() == true) {
            // The callback is handed the data on the main thread
            withContext(Dispatchers.Main) {
                // The cast expects data to be a non-null MediaViewerData whenever resultOk()
                // holds.
                function(response.data as MediaViewerData)
            }
        }
    }

    override suspend fun reportSaveMedia(conversationId: String, uuid: String, source: Int) {
        // No emitter is passed and the response is ignored, so the caller learns nothing about the
        // outcome.
        safeApiCall(null) { reportSaveMediaApiCall(conversationId, uuid, source) }
    }

    override suspend fun getGroupCategoryList(
        liveData: MutableLiveData<List<GroupCategoryData>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { groupCategoryListSafeApiCall() }
        if (response?.resultOk() == true) {
            // The cast expects data to be a GroupCategoryListResponse; only its groupCategoryList
            // is posted.
            liveData.postValue((response.data as GroupCategoryListResponse).groupCategoryList)
        }
    }


    /**
     * @param conId 채팅방 ID
     */
    override suspend fun getConversationWallpaperList(
        conId: String,
        liveData: MutableLiveData<ChatWallpaperResponse>,
        remoteEventEmitter: RemoteEventEmitter
    ){
        // When offline the method returns right after safeApiCall3, so liveData keeps its current
        // value. Otherwise the request runs on IO and is followed by safeApiCall4, or by
        // safeApiCall5 if it throws.
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@ConversationDataRepository)
            }
            return
        }
        var functionResultValue: CommonResponse<ChatWallpaperResponse>? =
            null
        try{
            val result = withContext(Dispatchers.IO) {
                getConversationWallpaperListApiCall(conId)
            }
            withContext(Dispatchers.Main) {
                safeApiCall4(remoteEventEmitter)
            }
            // Only kept once the main-thread step has completed
            functionResultValue = result
        }catch (e: Exception){
            withContext(Dispatchers.Main) {
                safeApiCall5(e, remoteEventEmitter, this@ConversationDataRepository)
            }
        }
        // The data is posted without a resultOk() check, so whatever data a returned response
        // carries, possibly null, reaches observers. After an exception nothing is posted.
        functionResultValue?.let{
            // Repository class에서는 postValue로 값을 전달
            liveData.postValue(it.data)
        }
    }

    /**
     * 해당 채팅방에서 하나의 배경이미지 등록
     */
    override suspend fun setConversationWallpaper(
        conId: String, id: Int?, url: String?,
        liveData: MutableLiveData<ChatWallpaperResponse>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Uses the same start, offline, success and failure sequence as
        // getConversationWallpaperList; the nullable id and url are passed to the request as
        // given.
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@ConversationDataRepository)
            }
            return
        }

        var functionResultValue: CommonResponse<ChatWallpaperResponse>? =
            null
        try{
            val result = withContext(Dispatchers.IO) {
                // The package-qualified name sends this call to the top-level function of the same
                // name rather than to this member.
                com.taldazo.venus.api.setConversationWallpaper(conId, id, url)
            }
            withContext(Dispatchers.Main) {
                safeApiCall4(remoteEventEmitter)
            }
            // Only kept once the main-thread step has completed
            functionResultValue = result
        }catch (e: Exception){
            withContext(Dispatchers.Main) {
                safeApiCall5(e, remoteEventEmitter, this@ConversationDataRepository)
            }
        }
        functionResultValue?.let{
            // Repository class에서는 postValue로 값을 전달
            liveData.postValue(it.data)
        }
    }

    /**
     * 채팅방 대화 단위 정보 요청
     */
    override suspend fun getChatDetailInfoExt(
        id: String,
        liveData: MutableLiveData<ChatDetailInfoExt>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Uses the same sequence as the wallpaper requests: early return when offline, and posting
        // only when the request completed and safeApiCall4 ran.
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@ConversationDataRepository)
            }
            return
        }

        var functionResultValue: CommonResponse<ChatDetailInfoExt>? =
            null
        try{
            val result = withContext(Dispatchers.IO) {
                getChatDetailInfoExtApiCall(id)
            }
            withContext(Dispatchers.Main) {
                safeApiCall4(remoteEventEmitter)
            }
            // Only kept once the main-thread step has completed
            functionResultValue = result
        }catch (e: Exception){
            withContext(Dispatchers.Main) {
                safeApiCall5(e, remoteEventEmitter, this@ConversationDataRepository)
            }
        }
        functionResultValue?.let{
            // Repository class에서는 postValue로 값을 전달
            liveData.postValue(it.data)
        }
    }




    override suspend fun performerCheck(conId: String, liveData: MutableLiveData<PerformerCheckResponse>, remoteEventEmitter: RemoteEventEmitter) {
        // safeApiCall yields null when offline or when the request fails
        val response = safeApiCall(remoteEventEmitter) {
            performerCheckSafeApiCall(conId)
        }
        if (response != null) {
            // Because the cast targets a nullable type, a response with null data posts null. No
            // resultOk() check is made.
            liveData.postValue(response.data as PerformerCheckResponse?)
        }
    }

    override suspend fun getSingleMemberList(conId: String, liveData: MutableLiveData<List<GroupMember>>, remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) {
            getSingleMemberListSafeApiCall(conId)
        }
        if (response != null) {
            // The cast expects a SingleMemberListResponse. When recipients is null, the return
            // ends the method without posting, so observers keep their previous list.
            liveData.postValue((response.data as SingleMemberListResponse).recipients ?: return)
        }
    }

    override suspend fun clearConversationMute(remoteEventEmitter: RemoteEventEmitter) {
        // The response is discarded, so the outcome is visible only through the emitter events.
        safeApiCall(remoteEventEmitter) {
            clearConversationMuteSafeApiCall()
        }
    }





    override suspend fun getConversationTagList(
        liveData: MutableLiveData<ConversationTagListResponse>,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        // safeApiCall reports start, missing network, completion and failure to the emitter
        val response = safeApiCall(remoteEventEmitter) { getConversationTagListApiCall() }

        // Any returned response is posted without a resultOk() check; a null response posts
        // nothing.
        response?.let { liveData.postValue(it.data) }
    }

    override suspend fun addConversationTag(
        name: String,
        conIds: String,
        liveData: MutableLiveData<ConversationTagData>,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        // As with the tag list, the data is posted without a resultOk() check.
        val response = safeApiCall(remoteEventEmitter) { addConversationTagSafeApiCall(name, conIds) }

        response?.let { liveData.postValue(it.data) }
    }

    override suspend fun editConversationTag(
        tagId: String,
        name: String,
        conIds: String,
        liveData: MutableLiveData<ConversationTagData>,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        // Edits are posted the same way as additions, with no resultOk() check.
        val response = safeApiCall(remoteEventEmitter) { editConversationTagApiCall(tagId, name, conIds) }

        response?.let { liveData.postValue(it.data) }
    }



    override suspend fun deleteConversationTag(
        tagId: String,
        function: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // The if/else is an expression that yields the response or null. The trailing let then
        // runs the callback on the main thread for any non-null response, whatever its resultOk()
        // value.
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                val result =
                    withContext(Dispatchers.IO) { deleteConversationTagApiCall(tagId) }
                withContext(Dispatchers.Main) {
                    safeApiCall4(remoteEventEmitter)
                }
                result
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    safeApiCall5(exception, remoteEventEmitter, this@ConversationDataRepository)
                }
                null
            }
        } else {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@ConversationDataRepository)
            }
            null
        }?.let {
            withContext(Dispatchers.Main) {
                function.invoke()
            }
        }
    }

    override suspend fun createGoal(
        conId: String,
        desc: String,
        totalCoins: Long,
        liveData: MutableLiveData<GoalData?>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Follows the same expression-based flow as deleteConversationTag, but posts the response
        // data; since liveData holds GoalData?, null data can be posted.
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                val result =
                    withContext(Dispatchers.IO) {
                        createGoalSafeApiCall(conId, desc, totalCoins)
                    }
                withContext(Dispatchers.Main) {
                    safeApiCall4(remoteEventEmitter)
                }
                result
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    safeApiCall5(exception, remoteEventEmitter, this@ConversationDataRepository)
                }
                null
            }
        } else {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@ConversationDataRepository)
            }
            null
        }?.let {
            liveData.postValue(it.data)
        }
    }

    override suspend fun deleteGoal(
        goalId: String,
        function: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Unlike deleteConversationTag, the callback here also requires resultOk(), so a returned
        // but unsuccessful response does nothing beyond the emitter events.
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                val result =
                    withContext(Dispatchers.IO) { deleteGoalApiCall(goalId) }
                withContext(Dispatchers.Main) {
                    safeApiCall4(remoteEventEmitter)
                }
                result
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    safeApiCall5(exception, remoteEventEmitter, this@ConversationDataRepository)
                }
                null
            }
        } else {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@ConversationDataRepository)
            }
            null
        }?.let {
            if (it.resultOk()) {
                withContext(Dispatchers.Main) {
                    function.invoke()
                }
            }
        }
    }



    /**
     * 更新goal
     */
    override suspend fun updateGoal(
        goalId: String,
        desc: String?,
        totalCoins: Long?,
        function: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {

        // The package-qualified call targets the top-level updateGoal; the nullable desc and
        // totalCoins are passed through unchanged.
        val response = safeApiCall(remoteEventEmitter) {
            com.taldazo.venus.api.updateGoal(goalId, desc, totalCoins)
        }

        // A null response (offline or failed) and a response without resultOk() both count as
        // failure and skip the callback.
        val requestSucceed = response?.resultOk() == true

        if (requestSucceed){
            withContext(Dispatchers.Main){
                function()
            }
        }

    }

    override suspend fun getGoalDetail(
        goalId: String,
        liveData: MutableLiveData<GoalData?>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            goalDetailSafeApiCall(goalId)
        }
        // Data is posted only for a successful result, so observers keep the previous goal
        // otherwise.
        if (response?.resultOk() == true) {
            liveData.postValue(response.data)
        }
    }

    // Remote repository for conversation requests; shown here are the reaction calls.

    override suspend fun addReaction(
        conId: String,
        uuid: String,
        emojiId: Int,
        function: (reactionData: ReactionListData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Only a successful response leads to the local insert and then the callback.
        val response: CommonResponse<ReactionListData>? = safeApiCall(remoteEventEmitter) {
            addReactionSafeApiCall(conId, uuid, emojiId)
        }
        // If all good so far
        if (response != null && response.resultOk()) {
            // withContext suspends until addReactionInsert finishes, so the callback below runs
            // only after the local write.
            withContext(Dispatchers.IO) {
                // Business Helper : Refine the reactions data
                addReactionInsert(response)
            }

            withContext(Dispatchers.Main) {
                // The callback runs on the main thread.
                addReactionCallback(function, response)
            }
        }
    }

    override suspend fun removeReaction(
        conId: String,
        uuid: String,
        emojiId: Int,
        function: (reactionData: ReactionListData?) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response: CommonResponse<ReactionListData>? = safeApiCall(remoteEventEmitter) {
            removeReactionApiCall(conId, uuid, emojiId)
        }
        // If all good so far
        if (response != null && response.resultOk()) {
            // The local update finishes before deliverReactionResult runs, and it uses the message
            // uuid along with the response.
            withContext(Dispatchers.IO) {
                // Business Helper : Refine the reactions data
                updateMessageReaction(response, uuid)
            }

            withContext(Dispatchers.Main) {
                deliverReactionResult(function, response)
            }
        }
    }


    override suspend fun getReactionList(
        uuid: String,
        emojiId: Int,
        isRefresh: Boolean,
        hasNext: Boolean,
        nextOffset: Int,
        function: (list: List<GroupMember>, emojiId: Int, isRefresh: Boolean, hasNext: Boolean, offSet: Int) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // When no further page exists, no request is sent. SUCCESS goes to the emitter directly in
        // the caller's context, and function is not called, so the shown list stays as it is.
        if (!hasNext) {
            remoteEventEmitter.onEvent(StatusEvent.SUCCESS)
            return
        }
        withContext(Dispatchers.Main) { safeApiCall2(remoteEventEmitter) }
        // The response is null when offline or when the request threw; each case has already
        // reported to the emitter.
        val response = if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) { safeApiCall3(remoteEventEmitter, this@ConversationDataRepository) }
            null
        } else {
            try {
                val result = withContext(Dispatchers.IO) {
                    getReactionListSafeApiCall(uuid, emojiId, nextOffset)
                }
                withContext(Dispatchers.Main) { safeApiCall4(remoteEventEmitter) }
                result
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    safeApiCall5(e, remoteEventEmitter, this@ConversationDataRepository)
                }
                null
            }
        }
        response?.let {
            // The callback receives the server's paging state to pass into the next call. For
            // example, hasNext true and nextOffset 20 make the next call request from offset 20.
            // resultOk() is not checked here.
            function(it.data, emojiId, isRefresh, it.meta.hasNext, it.meta.nextOffset)
        } ?: run {
            // a failed refresh still clears the list
            if (isRefresh) {
                // Because function returns Unit, which is never null, this branch runs only when
                // response is null. A failed non-refresh load calls nothing.
                function(listOf(), emojiId, isRefresh, hasNext, nextOffset)
            }
        }
    }


    override suspend fun createGroupPoll(
        conId: String,
        question: String,
        options: List<String>,
        validTime: Long,
        function: (pollData: PollData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        withContext(Dispatchers.Main) { safeApiCall2(remoteEventEmitter) }
        val response = if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) { safeApiCall3(remoteEventEmitter, this@ConversationDataRepository) }
            null
        } else {
            try {
                val result = withContext(Dispatchers.IO) {
                    createGroupPollSafeApiCall(conId, question, options, validTime)
                }
                withContext(Dispatchers.Main) { safeApiCall4(remoteEventEmitter) }
                result
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    safeApiCall5(e, remoteEventEmitter, this@ConversationDataRepository)
                }
                null
            }
        }
        response?.let {
            // The poll is stored locally and the callback runs only for a successful result.
            if (it.resultOk()) {
                val pollData = it.data
                // create db poll data
                updateDBPollData(conId, pollData)
                withContext(Dispatchers.Main) {
                    // update poll list
                    createGroupPollCallback(function, it)
                }
            }
        }
    }

    /**
     * The local write is launched on GlobalScope and this method returns immediately, so
     * createGroupPoll's callback may run before the poll is saved. The write is not cancelled
     * together with the caller.
     */
    fun updateDBPollData(conId: String, pollData: PollData?) {
        GlobalScope.launch(Dispatchers.IO) {
            // update poll data to conversation db
            updateDbPollData(pollData, conId)
        }
    }


    // Live poll creation, poll deletion and poll data retrieval calls. Each request goes
    // through safeApiCall, which runs the network work on the IO dispatcher and reports
    // start, missing network, completion and errors to the emitter on the main thread.

    override suspend fun getPollData(pollId: String, liveData: MutableLiveData<PollData>, remoteEventEmitter: RemoteEventEmitter) {
        val pollResponse = safeApiCall(remoteEventEmitter) {
            getPollDataSafeApiCall(pollId)
        }

        pollResponse?.let {
            if (it.resultOk()) {
                // Only successful results are posted; otherwise liveData keeps its current poll.
                liveData.postValue(it.data)
            }
        }
    }

    override suspend fun deletePoll(pollId: String, function: () -> Unit, remoteEventEmitter: RemoteEventEmitter) {
        val commonResponse = safeApiCall(remoteEventEmitter) {
            deletePollApiCall(pollId)
        }

        commonResponse?.let {
            // The callback runs on the main thread only after a successful deletion.
            if (it.resultOk()) {
                withContext(Dispatchers.Main) {
                    function.invoke()
                }
            }
        }
    }

    override suspend fun createLivePoll(
        conId: String,
        liveId: String,
        question: String,
        options: List<String>,
        validTime: Long,
        function: (PollData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val pollCreateResponse = safeApiCall(remoteEventEmitter) {
            createLivePollSafeApiCall(conId, liveId, question, options, validTime)
        }

        pollCreateResponse?.let {
            // On success the created poll's data goes to function on the main thread; otherwise
            // only the emitter hears about the outcome.
            if (it.resultOk()) {
                withContext(Dispatchers.Main) {
                    function(it.data)
                }
            }
        }
    }


    /**
     * A repository class that gets data from the remote service.
     */

    /*******************************************  Group Conversation APIs */

    /**
     * function to vote poll
     *
     * @param conversationId String
     * @param liveId String
     * @param pollId String
     * @param optionId String
     * @param function Function1<[@kotlin.ParameterName] PollData?, Unit>
     */
    override suspend fun votePoll(
            conversationId: String,
            liveId: String,
            pollId: String,
            optionId: String,
            function: (PollData?) -> Unit,
            remoteEventEmitter: RemoteEventEmitter
    ) {
        val apiResponse = safeApiCall(remoteEventEmitter) {
            votePollRequest(conversationId, liveId, pollId, optionId)
        }
        // "!= true" treats a null response and a false resultOk() the same way. After this return
        // apiResponse is smart-cast to non-null.
        if (apiResponse?.resultOk() != true) {
            return
        }
        withContext(Dispatchers.Main) {
            votePollResult(function, apiResponse)
        }
    }

    /**
     * get users voted at poll.
     *
     * @param conId String
     * @param liveId String
     * @param optionId String
     * @param isRefresh Boolean
     * @param meta MutableLiveData<Meta>
     * @param liveData MutableLiveData<List<GroupMember>>
     */
    override suspend fun getPollUser(
            conId: String,
            liveId: String,
            optionId: String,
            isRefresh: Boolean,
            meta: MutableLiveData<Meta>,
            liveData: MutableLiveData<List<GroupMember>>,
            remoteEventEmitter: RemoteEventEmitter
    ) {
        // A refresh starts over from a fresh paging state
        val currentMeta = if (isRefresh) Meta() else meta.value
        // The offset stays 0 when there is no paging state yet, so the first request starts from
        // the beginning.
        var offset = 0
        if (currentMeta != null) {
            offset = currentMeta.nextOffset
        }
        // A missing Meta counts as having more pages, so the request is sent. The fresh Meta() on
        // a refresh decides through its defaults both the offset and whether a request is made.
        if (currentMeta != null && !currentMeta.hasNext) {
            remoteEventEmitter.onEvent(StatusEvent.SUCCESS)
            return
        }
        val response = safeApiCall(remoteEventEmitter) {
            // A new IntRef holding the offset is passed, so any change made to it inside the call
            // does not affect the local offset.
            getPollUserSafeApiCall(conId, liveId, optionId, Ref.IntRef().apply { element = offset })
        }
        response?.let {
            // processListData receives the response, both LiveData holders and isRefresh, and the
            // page is applied there.
            processListData(it, meta, liveData,isRefresh)
        }
    }

    /**
     * sensitive cancel group invite
     *
     * @param inviteCode String
     */
    override suspend fun inviteSensitiveCancel(inviteCode: String,confirmSensitive: Int) {
        // No emitter is passed and the response is ignored; confirmSensitive is forwarded as
        // given.
        safeApiCall(null) {
            inviteSensitiveCancelSafeApiCall(inviteCode,confirmSensitive)
        }
    }

}
