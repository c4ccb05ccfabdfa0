/*
 * Makes the same famApi.cardList request as cardListSafeApiCall, forwarding the optional amount
 * and returning the response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PaymentInfo

suspend fun cardListSafeApiCallAlt(
    amount: Float?
): CommonResponse<PaymentInfo?> {
    val famApi = DataRepository.famApi
    return famApi.cardList(amount)
}
