/*
 * Makes a user a group admin through DataRepository, passing onSuccess directly and isLoading
 * wrapped by customREE.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun OtherProfileViewModel.makeGroupAdminAction(
    id: String, userId: String, onSuccess: () -> Unit, isLoading: (Boolean) -> Unit
) {
    DataRepository.makeGroupAdmin(
        id, userId, onSuccess, customREE(isLoading = isLoading)
    )
}
