/*
 * Suspending pass-through that forwards the account removal arguments unchanged to
 * LoginDataRepository.removeAccountByUserId.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.LoginDataRepository

suspend fun removeAccountByUserId(
    userId: String,
    isCurrentAccount: Int,
    loginUserIdListJson: String
) {
    LoginDataRepository.removeAccountByUserId(
        userId,
        isCurrentAccount,
        loginUserIdListJson
    )
}
