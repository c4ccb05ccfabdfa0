/*
 * Suspends on famApi.verifyCodeByOriginalPhone with the passcode and returns that call's result.
 */
package com.taldazo.venus.api

suspend fun verifyCodeByOriginalPhoneSafeApiCall(
    passcode: String
) = LoginDataRepository.famApi.verifyCodeByOriginalPhone(
    passcode = passcode,
)
