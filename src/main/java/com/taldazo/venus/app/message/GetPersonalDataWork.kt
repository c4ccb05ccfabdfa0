/*
 * Requests user details by id for result; customREE gets only isLoading, and its other parameters
 * keep their defaults.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.model.UserData

suspend fun MessageViewModel.getPersonalDataWork(
    userId: String,
    result: (UserData) -> Unit,
    isLoading: (Boolean) -> Unit
) {
    DataRepository.getUserDetail(
        userId, result, customREE(isLoading = isLoading)
    )
}
