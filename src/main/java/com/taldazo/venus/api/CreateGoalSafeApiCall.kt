/*
 * Passes the conversation id, description and coin total to famApi.createGoal and returns the goal
 * response as is.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GoalData

internal suspend fun ConversationDataRepository.createGoalSafeApiCall(
    conId: String,
    desc: String,
    totalCoins: Long
): CommonResponse<GoalData> {
    return famApi.createGoal(conId, desc, totalCoins)
}
