/*
 * Forwards the phone value to LoginDataRepository.famApi.sendPasscodeToEmail and returns that
 * call's result.
 */
package com.taldazo.venus.api

suspend fun sendPasscodeToEmailSafeApiCall(
    phone: String
) = LoginDataRepository.famApi.sendPasscodeToEmail(
    phone = phone,
)
