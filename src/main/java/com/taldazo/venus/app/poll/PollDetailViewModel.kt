/*
 * Backs a poll detail screen by launching each request in viewModelScope and handing it to
 * ConversationDataRepository, which fills the LiveData fields or calls the caller's lambdas.
 * Loading and failure reporting go through an emitter that customREE builds from those lambdas.
 * getPollUser reads conId, liveId and optionId from the fields, so conId and optionId must be
 * assigned first or the lateinit access throws.
 */
package com.taldazo.venus.app.poll

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.api.Meta
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.PollData
import kotlinx.coroutines.launch

class PollDetailViewModel : BaseViewModel() {
    lateinit var conId: String
    var liveId: String? = null
    lateinit var optionId: String

    val memberList = MutableLiveData<List<GroupMember>>()
    val pollDataLD = MutableLiveData<PollData>()
    val meta = MutableLiveData<Meta>()

    fun getPollData(pollId: String) {
        viewModelScope.launch {
            ConversationDataRepository.getPollData(pollId, pollDataLD, this@PollDetailViewModel)
        }
    }

    fun deletePoll(pollId: String, result: () -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            val remoteEventEmitter = customREE(isLoading = isLoading)
            ConversationDataRepository.deletePoll(pollId, result, remoteEventEmitter)
        }
    }

    fun voteOption(
        conId: String,
        liveId: String?,
        pollId: String,
        optionId: String,
        result: (pollData:PollData) -> Unit,
        onFailed: (errorCode: Int, message: String) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            val remoteEventEmitter = customREE(
                isLoading = isLoading,
                onFailed = onFailed
            )
            // A null poll result is dropped, so result runs only with a non-null PollData, and a
            // null liveId is sent as an empty string.
            ConversationDataRepository.votePoll(conId, liveId ?: "", pollId, optionId, { it?.let(result) }, remoteEventEmitter)
        }
    }

    fun getPollUser(isRefresh: Boolean, isLoading: (Boolean) -> Unit, onError: () -> Unit) {
        viewModelScope.launch {
            // Any failure reported through this emitter calls onError and ignores both of its
            // arguments.
            val remoteEventEmitter = customREE(isLoading = isLoading) { _, _ ->
                onError()
            }
            ConversationDataRepository.getPollUser(conId, liveId ?: "", optionId, isRefresh, meta, memberList, remoteEventEmitter)
        }
    }
}
