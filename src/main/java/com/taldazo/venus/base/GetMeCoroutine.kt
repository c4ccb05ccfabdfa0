/*
 * Loads user details for the id held in session preferences and passes them to the result
 * callback.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.UserData

class GetMeCoroutine(
    private val result: (userData: UserData) -> Unit, private val viewModel: SharedViewModel,
    private val isLoading: ((Boolean) -> Unit)? = null,
    private val onError: ((Int, String) -> Unit)? = null,
) {
    suspend fun execute() {
        // The optional loading and error callbacks go into the view model's custom event emitter,
        // not straight to the repository.
        DataRepository.getUserDetail(SessionPreferences.id, result, remoteEventEmitter = viewModel.customREE(isLoading = isLoading, onFailed = onError))
    }
}
