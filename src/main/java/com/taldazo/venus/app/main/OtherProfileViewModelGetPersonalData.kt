/*
 * Requests a user's details by id from DataRepository, passing userDataLiveData and the
 * isFriendRequest value along.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun OtherProfileViewModel.getPersonalDataAction(
    userId: String, conversationId: String?, isLoading: ((Boolean) -> Unit)?, isFriendRequest: Int
) {
    // A null conversationId is sent as an empty string, and a null isLoading is handed to
    // customREE as is.
    DataRepository.getUserDetail(
        userId, conversationId ?: "", userDataLiveData, customREE(isLoading = isLoading), isFriendRequest
    )
}
