/*
 * Forwards the JSON list of login user IDs to famApi's add-account call; the untyped response is
 * passed back as is.
 */
package com.taldazo.venus.api

suspend fun addAccountCall(loginUserIdListJson: String): CommonResponse<Any?> {
    return LoginDataRepository.famApi.addAccount(loginUserIdListJson)
}
