/*
 * Passes a recharge bonus action, with optional order id and response code, to the API.
 */
package com.taldazo.venus.api

suspend fun DataRepository.bonusMaybeLateredSafeApiCall(
    type: Int,
    orderId: String?,
    responseCode: Int?
): CommonResponse<Any> {
    return famApi.rechargeBonusAction(type, orderId, responseCode)
}
