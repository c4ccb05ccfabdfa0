package com.taldazo.venus.api

import com.taldazo.venus.model.ReactionListData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Remote repository for conversation requests; shown here are the reaction calls.
object ConversationDataRepository : BaseRemoteRepository(), IConversationRequest {

    override suspend fun addReaction(
        conId: String,
        uuid: String,
        emojiId: Int,
        function: (reactionData: ReactionListData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // A null response or a failed resultOk() skips refinement and the callback, so the caller
        // is never notified here.
        val response: CommonResponse? = safeApiCall(remoteEventEmitter) {
            ApiClient.venusConversationApi.addMessageReaction(
                ConversationReactingAddRequest(
                    conId = conId,
                    uuid = uuid,
                    emojiId = emojiId
                )
            ).await()
        }
        // If all good so far
        if (response != null && response.resultOk()) {
            // Refinement finishes on the IO dispatcher before the Main block starts, so it always
            // runs before the callback.
            withContext(Dispatchers.IO) {
                // Get the conversation reaction value data
                val valueData = response.valueData
                // Business Helper : Refine the reactions data
                valueData?.let { ConversationBusinessManager.refineReactionsData(it) }
            }

            withContext(Dispatchers.Main) {
                // The callback runs on the main thread. If valueData or its reactionListData is
                // null, the !! throws a NullPointerException instead of invoking it.
                function.invoke(response.valueData?.reactionListData!!)
            }
        }
    }

    override suspend fun removeReaction(
        conId: String,
        uuid: String,
        emojiId: Int,
        function: (reactionData: ReactionListData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response: CommonResponse? = safeApiCall(remoteEventEmitter) {
            ApiClient.venusConversationApi.removeMessageReaction(
                ConversationReactingRemoveRequest(
                    conId = conId,
                    uuid = uuid,
                    emojiId = emojiId
                )
            ).await()
        }
        // If all good so far
        if (response != null && response.resultOk()) {
            // Unlike addReaction, this refine call also passes uuid.
            withContext(Dispatchers.IO) {
                // Get the conversation reaction value data
                val valueData = response.valueData
                // Business Helper : Refine the reactions data
                valueData?.let { ConversationBusinessManager.refineReactionsData(uuid, it) }
            }

            withContext(Dispatchers.Main) {
                function.invoke(response.valueData?.reactionListData!!)
            }
        }
    }
}
