package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.PollData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A repository class that gets data from the remote service.
 */
object ConversationDataRepository : BaseRemoteRepository(), IConversationRequest {

    /*******************************************  Group Conversation APIs */

    /**
     * function to vote poll
     *
     * @param conversationId String
     * @param liveId String
     * @param pollId String
     * @param optionId String
     * @param function Function1<[@kotlin.ParameterName] PollData, Unit>
     */
    override suspend fun votePoll(
            conversationId: String,
            liveId: String,
            pollId: String,
            optionId: String,
            function: (PollData) -> Unit,
            remoteEventEmitter: RemoteEventEmitter
    ) {
        val apiResponse = safeApiCall(remoteEventEmitter) {
            votePollRemote(conversationId, liveId, pollId, optionId)
        }
        // A null response or one not marked ok returns without calling the callback, so callers
        // only hear of success.
        if (apiResponse?.resultOk() != true) {
            return
        }
        // The callback runs on the main dispatcher, so it may update UI or LiveData directly.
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
     * @param meta MutableLiveData<Meta?>
     * @param liveData MutableLiveData<List<GroupMember>?>
     */
    override suspend fun getPollUser(
            conId: String,
            liveId: String,
            optionId: String,
            isRefresh: Boolean,
            meta: MutableLiveData<Meta?>,
            liveData: MutableLiveData<List<GroupMember>?>,
            remoteEventEmitter: RemoteEventEmitter
    ) {
        // A refresh starts over from a fresh paging state
        val currentMeta = if (isRefresh) Meta() else meta.value
        // With no stored paging state, the first page starts at offset 0.
        var offset = 0
        if (currentMeta != null) {
            offset = currentMeta.nextOffset
        }
        // When the stored paging state says no more pages exist, SUCCESS is reported without a
        // request, so a load-more past the last page ends quietly.
        if (currentMeta != null && !currentMeta.hasNext) {
            remoteEventEmitter.onEvent(StatusEvent.SUCCESS)
            return
        }
        val response = safeApiCall(remoteEventEmitter) {
            getPollUserRemote(conId, liveId, optionId, offset)
        }
        // A failed call yields null, which leaves meta and liveData unchanged.
        response?.let {
            processListData(it, meta, liveData,isRefresh)
        }
    }

    /**
     * sensitive cancel group invite
     *
     * @param inviteCode String
     */
    override suspend fun inviteSensitiveCancel(inviteCode: String,confirmSensitive: Int) {
        // No emitter is passed, so this call reports no status events.
        safeApiCall(null) {
            inviteSensitiveCancelRemote(inviteCode,confirmSensitive)
        }
    }

}
