package com.taldazo.venus.api

/**
 * Asks famApi to delete one goal, returning its response unchanged.
 */
suspend fun deleteGoalApiCall(goalId: String): CommonResponse<Any> {
    return ConversationDataRepository.famApi.deleteGoal(goalId)
}
