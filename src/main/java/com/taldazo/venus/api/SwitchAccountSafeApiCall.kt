/*
 * Passes both id strings as they are to famApi.switchAccount and returns that call's result.
 */
package com.taldazo.venus.api

suspend fun switchAccountSafeApiCall(oldUserId: String, loginUserIdList: String) =
    LoginDataRepository.famApi.switchAccount(
        oldUserId = oldUserId,
        loginUserIdList = loginUserIdList,
    )
