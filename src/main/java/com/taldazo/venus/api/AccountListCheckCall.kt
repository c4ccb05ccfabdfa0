/*
 * Sends the JSON list of login user IDs to famApi's account-list check and returns its
 * AccountCheckResponse wrapper unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.AccountCheckResponse

suspend fun accountListCheckCall(loginUserIdListJson: String): CommonResponse<AccountCheckResponse> {
    return LoginDataRepository.famApi.accountListCheck(loginUserIdListJson)
}
