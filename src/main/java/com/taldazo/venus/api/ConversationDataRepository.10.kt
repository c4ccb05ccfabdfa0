package com.taldazo.venus.api

import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.PollData
import com.taldazo.venus.utils.NetworkUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ConversationDataRepository : BaseRemoteRepository() , IConversationRequest {

    override suspend fun getReactionList(
        uuid: String,
        emojiId: Int,
        isRefresh: Boolean,
        hasNext: Boolean,
        nextOffset: Int,
        function: (list: List<GroupMember>, emojiId: Int, isRefresh: Boolean, hasNext: Boolean, offSet: Int) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Without a next page no request is sent, and success is reported so the caller stops any
        // loading state while its list stays as it is.
        if (!hasNext) {
            remoteEventEmitter.onEvent(StatusEvent.SUCCESS)
            return
        }
        withContext(Dispatchers.Main) { beginSafeApiCall(remoteEventEmitter) }
        val response = if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) { handleOffline(remoteEventEmitter, this@ConversationDataRepository) }
            null
        } else {
            try {
                val result = withContext(Dispatchers.IO) {
                    fetchReactionList(uuid, emojiId, nextOffset)
                }
                // This only runs on success; a failure goes through handleSafeApiFailure instead.
                withContext(Dispatchers.Main) { finishSafeApiCall(remoteEventEmitter) }
                result
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleSafeApiFailure(e, remoteEventEmitter, this@ConversationDataRepository)
                }
                null
            }
        }
        // After an offline or failed call of a page load that is not a refresh, the callback is
        // never invoked.
        response?.let {
            function(it.data, emojiId, isRefresh, it.meta.hasNext, it.meta.nextOffset)
        } ?: run {
            // a failed refresh still clears the list
            if (isRefresh) {
                // The caller's own hasNext and nextOffset are passed back, so the next attempt
                // retries the same page.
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
        withContext(Dispatchers.Main) { beginSafeApiCall(remoteEventEmitter) }
        val response = if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) { handleOffline(remoteEventEmitter, this@ConversationDataRepository) }
            null
        } else {
            try {
                val result = withContext(Dispatchers.IO) {
                    fetchCreateGroupPoll(conId, question, options, validTime)
                }
                withContext(Dispatchers.Main) { finishSafeApiCall(remoteEventEmitter) }
                result
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleSafeApiFailure(e, remoteEventEmitter, this@ConversationDataRepository)
                }
                null
            }
        }
        response?.let {
            // A response that is not resultOk is neither stored nor passed to the callback.
            if (it.resultOk()) {
                val pollData = it.data
                // create db poll data
                updateDBPollData(conId, pollData)
                withContext(Dispatchers.Main) {
                    // update poll list
                    notifyPollCreated(function, it)
                }
            }
        }
    }

    fun updateDBPollData(conId: String, pollData: PollData?) {
        // The database write runs in GlobalScope, so cancelling the caller does not stop it, and
        // it may finish after notifyPollCreated has already run.
        GlobalScope.launch(Dispatchers.IO) {
            // update poll data to conversation db
            updatePollDataInDb(pollData, conId)
        }
    }

}
