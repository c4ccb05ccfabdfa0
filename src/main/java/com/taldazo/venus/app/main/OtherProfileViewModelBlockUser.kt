/*
 * Asks DataRepository to block a user, passing the view model's userDataLiveData and an emitter
 * built from the loading and success callbacks.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun OtherProfileViewModel.blockUserAction(
    userId: String, isLoading: (Boolean) -> Unit, onSuccess: () -> Unit
) {
    DataRepository.block(
        userId, userDataLiveData, BlockUserRemoteEventEmitter(this@blockUserAction, isLoading, onSuccess)
    )
}
