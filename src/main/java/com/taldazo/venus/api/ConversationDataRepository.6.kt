package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData

import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.ConversationTagListResponse

object ConversationDataRepository : BaseRemoteRepository(), IConversationRequest  {



    override suspend fun getConversationTagList(
        liveData: MutableLiveData<ConversationTagListResponse>,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        // safeApiCall reports start, missing network, completion and failure to the emitter
        val response = safeApiCall(remoteEventEmitter) { conversationTagListIoCall() }

        // A null response posts nothing, so observers keep their last value. postValue works off
        // the main thread, but if several posts come quickly only the latest reaches observers.
        response?.let { liveData.postValue(it.data) }
    }

    override suspend fun addConversationTag(
        name: String,
        conIds: String,
        liveData: MutableLiveData<ConversationTagData>,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        val response = safeApiCall(remoteEventEmitter) { addConversationTagIoCall(name, conIds) }

        // As with the tag list, a null response leaves the LiveData unchanged.
        response?.let { liveData.postValue(it.data) }
    }

    override suspend fun editConversationTag(
        tagId: String,
        name: String,
        conIds: String,
        liveData: MutableLiveData<ConversationTagData>,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        val response = safeApiCall(remoteEventEmitter) { editConversationTagIoCall(tagId, name, conIds) }

        response?.let { liveData.postValue(it.data) }
    }

}
