/*
 * Suspends on DataRepository.famApi.accountBalance, passing activityName unchanged, and returns
 * its result.
 */
package com.taldazo.venus.api

suspend fun accountBalanceSafeApiCall(activityName: String) =
    DataRepository.famApi.accountBalance(activityName)
