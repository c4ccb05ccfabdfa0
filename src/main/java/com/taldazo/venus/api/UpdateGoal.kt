/*
 * Sends a goal's new description and coin total to the API.
 */
package com.taldazo.venus.api

suspend fun updateGoal(
    goalId: String?,
    desc: String?,
    totalCoins: Long?
) = ConversationDataRepository.famApi.updateGoal(
    goalId, desc, totalCoins
)
