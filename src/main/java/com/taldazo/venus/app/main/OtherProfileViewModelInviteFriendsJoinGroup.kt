/*
 * Asks DataRepository to invite users to a group, passing result through directly and isLoading
 * wrapped by customREE.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun OtherProfileViewModel.inviteFriendsJoinGroupAction(
    id: String, targetUserIds: String, result: () -> Unit, isLoading: (Boolean) -> Unit
) {
    // targetUserIds is one String and is passed on unchanged.
    DataRepository.inviteFriendsJoinGroup(
        id, targetUserIds, result, customREE(isLoading = isLoading)
    )
}
