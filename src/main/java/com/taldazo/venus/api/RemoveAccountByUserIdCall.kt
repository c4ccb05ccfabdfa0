/*
 * Asks famApi to remove an account by user ID, passing the current-account flag as an Int together
 * with the JSON list of login user IDs.
 */
package com.taldazo.venus.api

suspend fun removeAccountByUserIdCall(
    userId: String, isCurrentAccount: Int, loginUserIdListJson: String
): CommonResponse<Any?> {
    return LoginDataRepository.famApi.removeAccountByUserId(
        userId, isCurrentAccount, loginUserIdListJson
    )
}
