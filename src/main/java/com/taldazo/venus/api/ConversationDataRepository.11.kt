package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.PollData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Live poll creation, poll deletion and poll data retrieval calls. Each request goes
// through safeApiCall, which runs the network work on the IO dispatcher and reports
// start, missing network, completion and errors to the emitter on the main thread.
object ConversationDataRepository : BaseRemoteRepository(), IConversationRequest {

    override suspend fun getPollData(pollId: String, liveData: MutableLiveData<PollData>, remoteEventEmitter: RemoteEventEmitter) {
        val pollResponse = safeApiCall(remoteEventEmitter) {
            requestPollData(pollId)
        }

        pollResponse?.let {
            if (it.resultOk()) {
                // postValue is safe to call off the main thread and hands the value to observers
                // on the main thread, so no dispatcher switch is needed here.
                liveData.postValue(it.data)
            }
        }
    }

    override suspend fun deletePoll(pollId: String, function: () -> Unit, remoteEventEmitter: RemoteEventEmitter) {
        val commonResponse = safeApiCall(remoteEventEmitter) {
            requestDeletePoll(pollId)
        }

        // A null response or a non-ok result skips the callback, so it only runs after a
        // successful delete.
        commonResponse?.let {
            if (it.resultOk()) {
                // A plain callback has no thread hop of its own, so it is run on Main explicitly.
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
            fetchLivePoll(conId, liveId, question, options, validTime)
        }

        pollCreateResponse?.let {
            if (it.resultOk()) {
                withContext(Dispatchers.Main) {
                    function(it.data)
                }
            }
        }
    }

}
