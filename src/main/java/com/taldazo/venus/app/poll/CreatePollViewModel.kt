/*
 * Starts poll creation through ConversationDataRepository. It calls the live-poll request when a
 * live id is given and the group-poll request otherwise. Each request is launched in
 * viewModelScope, so it is cancelled when the ViewModel is cleared. The created PollData comes
 * back through result, and loading changes reach isLoading through the emitter built by customREE.
 */
package com.taldazo.venus.app.poll

import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.PollData
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.coroutines.launch

class CreatePollViewModel : BaseViewModel() {
    fun createPoll(
        conId: String,
        question : String,
        liveId : String?,
        options : List<String>,
        validTime : Long,
        result: (PollData) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        // The live branch is taken only when liveId passes this check, which is what allows the
        // non-null assertion on the next call.
        if (liveId.isNeitherNullNorEmpty()) {
            createLivePoll(
                conId,
                liveId = liveId!!,
                question = question,
                options = options,
                validTime = validTime,
                result = result,
                isLoading = isLoading
            )
        } else {
            createGroupPoll(
                conId,
                question = question,
                options = options,
                validTime = validTime,
                result = result,
                isLoading = isLoading
            )
        }
    }

    private fun createGroupPoll(
        conId: String,
        question : String,
        options : List<String>,
        validTime : Long,
        result: (PollData) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        // The launch returns at once, so createPoll does not wait for the request. Callers get
        // their outcome only through the callbacks.
        viewModelScope.launch {
            ConversationDataRepository.createGroupPoll(
                conId = conId,
                question = question,
                options = options,
                validTime = validTime,
                function = result,
                remoteEventEmitter = customREE(isLoading = isLoading)
            )
        }
    }

    private fun createLivePoll(
        conId: String,
        liveId : String,
        question : String,
        options : List<String>,
        validTime : Long,
        result: (PollData) -> Unit,
        isLoading: (Boolean) -> Unit
    ) {
        // Same pattern as the group request, with liveId added so the poll is tied to that live
        // session.
        viewModelScope.launch {
            ConversationDataRepository.createLivePoll(
                conId = conId,
                liveId = liveId,
                question = question,
                options = options,
                validTime = validTime,
                function = result,
                remoteEventEmitter = customREE(isLoading = isLoading)
            )
        }
    }
}
