/*
 * Fetches the details of one goal by id through the repository's famApi.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GoalData

suspend fun goalDetailSafeApiCall(goalId: String): CommonResponse<GoalData> = ConversationDataRepository.famApi.getGoalDetail(goalId)
