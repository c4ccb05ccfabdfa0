/*
 * Suspends on LoginDataRepository.famApi.sendVerify with the given email and returns its result.
 */
package com.taldazo.venus.api

suspend fun sendVerifySafeApiCall(email: String) = LoginDataRepository.famApi.sendVerify(
    email = email,
)
