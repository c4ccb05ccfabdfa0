/*
 * Fetches payment card info from famApi.cardList and returns it as is; a null amount is forwarded
 * unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PaymentInfo

suspend fun cardListSafeApiCall(
    amount: Float?
): CommonResponse<PaymentInfo?> {
    val famApi = DataRepository.famApi
    return famApi.cardList(amount)
}
