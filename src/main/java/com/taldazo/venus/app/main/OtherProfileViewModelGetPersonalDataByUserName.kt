/*
 * Fetches a user's details by username instead of by id, through DataRepository into
 * userDataLiveData.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun OtherProfileViewModel.getPersonalDataByUserNameAction(
    username: String, conversationId: String?, isLoading: ((Boolean) -> Unit)?
) {
    // A null conversationId becomes an empty string before the call, so DataRepository always gets
    // a non-null value.
    DataRepository.getUserDetailByUsername(
        username, conversationId ?: "", userDataLiveData, customREE(isLoading = isLoading)
    )
}
