/*
 * Passes the decoded URL, payment intent id, conversation id and recharge details to
 * famApi.cardsRechargeAfter, then returns its RechargeResult response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.RechargeResult

suspend fun cardsRechargeAfterSafeApiCall(
    decodedUrl:String,
    paymentIntentId: String?,
    conId: String?,
    isFirstRecharge:Int?,
    giftId: String?,
    activityName: String?,
    source: Int,
    rfSource: String?,
): CommonResponse<RechargeResult?> {
    val famApi = DataRepository.famApi
    // The arguments are positional, so their order must match the parameter order of
    // cardsRechargeAfter.
    return famApi.cardsRechargeAfter(decodedUrl, paymentIntentId, conId , isFirstRecharge, giftId, activityName, source, rfSource)
}
