/*
 * Forwards the payment key id unchanged to famApi.setDefaultPaymentMethod and returns its
 * response.
 */
package com.taldazo.venus.api

suspend fun setDefaultPaymentMethodRequest(paymentKeyId: String): CommonResponse<Any> =
    DataRepository.famApi.setDefaultPaymentMethod(paymentKeyId)
