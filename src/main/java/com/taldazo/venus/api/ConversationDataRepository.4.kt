package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.ChatDetailInfoExt
import com.taldazo.venus.model.ChatWallpaperResponse
import com.taldazo.venus.model.SetChatWallpaperResponse
import com.taldazo.venus.utils.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each request below runs the same sequence: signal start on Main, check the network, run the
 * request on IO, signal the result on Main, then post the data.
 */
object ConversationDataRepository : BaseRemoteRepository(), IConversationRequest {

    /**
     * @param conId 채팅방 ID
     */
    override suspend fun getConversationWallpaperList(
        conId: String,
        liveData: MutableLiveData<ChatWallpaperResponse>,
        remoteEventEmitter: RemoteEventEmitter
    ){
        withContext(Dispatchers.Main) {
            // Start is signalled before the network check, so the no-network path still sees start
            // first.
            safeApiCallStart(remoteEventEmitter)
        }
        // With no connection, no request is made and liveData is left untouched.
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                safeApiCallNoNetwork(remoteEventEmitter, this@ConversationDataRepository)
            }
            return
        }
        var functionResultValue: CommonResponse<ChatWallpaperResponse>? =
            null
        try{
            // Any exception from the request, or from the result signal, lands in the catch below,
            // so the emitter sees either a result or an error.
            val result = withContext(Dispatchers.IO) {
                requestWallpaperList(conId)
            }
            withContext(Dispatchers.Main) {
                safeApiCallResult(remoteEventEmitter)
            }
            // Only kept once the main-thread step has completed
            functionResultValue = result
        }catch (e: Exception){
            withContext(Dispatchers.Main) {
                safeApiCallError(e, remoteEventEmitter, this@ConversationDataRepository)
            }
        }
        // Stays null after an error, so a failed call posts nothing and observers keep their
        // previous value.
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
        liveData: MutableLiveData<SetChatWallpaperResponse>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        withContext(Dispatchers.Main) {
            safeApiCallStart(remoteEventEmitter)
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                safeApiCallNoNetwork(remoteEventEmitter, this@ConversationDataRepository)
            }
            return
        }

        var functionResultValue: CommonResponse<SetChatWallpaperResponse>? =
            null
        try{
            val result = withContext(Dispatchers.IO) {
                requestSetWallpaper(conId, id, url)
            }
            withContext(Dispatchers.Main) {
                safeApiCallResult(remoteEventEmitter)
            }
            // Only kept once the main-thread step has completed
            functionResultValue = result
        }catch (e: Exception){
            withContext(Dispatchers.Main) {
                safeApiCallError(e, remoteEventEmitter, this@ConversationDataRepository)
            }
        }
        // postValue hands the value to the main thread later; if two posts come before it runs,
        // only the last is delivered.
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
        withContext(Dispatchers.Main) {
            safeApiCallStart(remoteEventEmitter)
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                safeApiCallNoNetwork(remoteEventEmitter, this@ConversationDataRepository)
            }
            return
        }

        var functionResultValue: CommonResponse<ChatDetailInfoExt>? =
            null
        try{
            val result = withContext(Dispatchers.IO) {
                requestChatDetailInfo(id)
            }
            withContext(Dispatchers.Main) {
                safeApiCallResult(remoteEventEmitter)
            }
            // Only kept once the main-thread step has completed
            functionResultValue = result
        }catch (e: Exception){
            withContext(Dispatchers.Main) {
                safeApiCallError(e, remoteEventEmitter, this@ConversationDataRepository)
            }
        }
        functionResultValue?.let{
            // Repository class에서는 postValue로 값을 전달
            liveData.postValue(it.data)
        }
    }


}
