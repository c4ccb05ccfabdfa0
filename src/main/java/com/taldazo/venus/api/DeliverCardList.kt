/*
 * Passes a card-list response's data, possibly null, to the callback.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PaymentInfo

fun deliverCardList(result: (PaymentInfo?) -> Unit,response: CommonResponse<PaymentInfo?>) {
    result.invoke(response.data)
}
