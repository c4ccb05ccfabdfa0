package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.GoalData
import com.taldazo.venus.utils.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Singleton; each call reports its progress through the RemoteEventEmitter passed in, so callers
 * share no state here.
 */
object ConversationDataRepository : BaseRemoteRepository(), IConversationRequest {

    override suspend fun deleteConversationTag(
        tagId: String,
        function: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Runs on every call, before the connectivity check, so the emitter is notified even when
        // offline.
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        // When offline, no request is sent and the offline branch yields null.
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                // Only the request itself runs on IO; every emitter call is made on Main.
                val result =
                    withContext(Dispatchers.IO) { RetrofitClient.conversationRequest.deleteConversationTag(tagId) }
                withContext(Dispatchers.Main) {
                    // Reached only if the request returned without throwing.
                    safeApiCall4(remoteEventEmitter)
                }
                result
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    safeApiCall5(exception, remoteEventEmitter, this@ConversationDataRepository)
                }
                // Null makes the ?.let below skip the callback.
                null
            }
        } else {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@ConversationDataRepository)
            }
            null
        }?.let {
            // Runs for any non-null response; its result status is not checked here.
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
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                val result =
                    withContext(Dispatchers.IO) {
                        RetrofitClient.conversationRequest.createGoal(
                            conId,
                            CreateGolRequest(desc, totalCoins)
                        )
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
            // postValue may be called from any thread, so no switch to Main is made. The value may
            // be null.
            liveData.postValue(it.data)
        }
    }

    override suspend fun deleteGoal(
        goalId: String,
        function: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                val result =
                    withContext(Dispatchers.IO) { RetrofitClient.conversationRequest.deleteGoal(goalId) }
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
            // Unlike tag deletion, the callback runs only when the response reports success.
            if (it.resultOk()) {
                withContext(Dispatchers.Main) {
                    function.invoke()
                }
            }
        }
    }

}
