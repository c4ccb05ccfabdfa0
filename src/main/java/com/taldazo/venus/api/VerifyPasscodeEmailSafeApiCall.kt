/*
 * Sends phone and passcode together to famApi.verifyPasscodeEmail and returns its result.
 */
package com.taldazo.venus.api

suspend fun verifyPasscodeEmailSafeApiCall(
    phone: String,
    passcode: String
) = LoginDataRepository.famApi.verifyPasscodeEmail(
    phone = phone,
    passcode = passcode,
)
