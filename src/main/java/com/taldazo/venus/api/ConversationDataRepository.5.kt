package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData

import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.PerformerCheckResponse
import com.taldazo.venus.model.SingleMemberListResponse

object ConversationDataRepository : BaseRemoteRepository(), IConversationRequest {

    override suspend fun performerCheck(conId: String, liveData: MutableLiveData<PerformerCheckResponse>, remoteEventEmitter: RemoteEventEmitter) {
        // safeApiCall yields null when offline or when the request fails
        val response: CommonResponse? = safeApiCall(remoteEventEmitter) {
            mApi.performerCheckSuspend(conId)
        }
        if (response != null) {
            // The nullable cast means null data posts null to observers, while a null response
            // posts nothing.
            liveData.postValue(response.data as PerformerCheckResponse?)
        }
    }

    override suspend fun getSingleMemberList(conId: String, liveData: MutableLiveData<List<GroupMember>>, remoteEventEmitter: RemoteEventEmitter) {
        val response: CommonResponse? = safeApiCall(remoteEventEmitter) {
            mApi.getSingleMemberListSuspend(conId)
        }
        if (response != null) {
            // Null recipients return without posting, so observers keep the previous list; this
            // cast is non-nullable, so data must be a SingleMemberListResponse.
            liveData.postValue((response.data as SingleMemberListResponse).recipients ?: return)
        }
    }

    override suspend fun clearConversationMute(remoteEventEmitter: RemoteEventEmitter) {
        // The response is discarded, so callers learn any outcome only through remoteEventEmitter.
        safeApiCall(remoteEventEmitter) {
            mApi.clearConversationMuteSuspend()
        }
    }

}
