package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData

import com.taldazo.venus.model.GoalData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ConversationDataRepository: BaseRemoteRepository() ,IConversationRequest {

    /**
     * 更新goal
     */
    override suspend fun updateGoal(
        goalId: String,
        desc: String,
        totalCoins: Long?,
        function: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {

        val response = safeApiCall(remoteEventEmitter) {
            requestApi { it.updateGoal(goalId, desc, totalCoins) }
        }

        // A null response counts as failure, so the callback is skipped.
        val requestSucceed = response?.resultOk() == true

        if (requestSucceed){
            // The callback runs on the main thread, only after success.
            withContext(Dispatchers.Main){
                function()
            }
        }

    }

    override suspend fun getGoalDetail(
        goalId: String,
        liveData: MutableLiveData<GoalData?>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            requestApi { it.getGoalDetail(goalId) }
        }
        if (response?.resultOk() == true) {
            // postValue works off the main thread; on failure nothing is posted and observers keep
            // the old value.
            liveData.postValue(response.data)
        }
    }
}
