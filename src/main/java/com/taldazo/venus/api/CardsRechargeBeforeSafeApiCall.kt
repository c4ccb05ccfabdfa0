/*
 * Sends the decoded URL, product id, conversation id and recharge details to
 * famApi.cardsRechargeBefore, then returns its RechargeResult response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.RechargeResult

suspend fun cardsRechargeBeforeSafeApiCall(
    decodedUrl:String,
    productId: String?,
    conId: String?,
    isFirstRecharge:Int?,
    giftId: String?,
    activityName: String?,
    source: Int,
    rfSource: String?,
): CommonResponse<RechargeResult?> {
    // rfSource is passed by name so that it skips the defaulted parameters instead of filling the
    // first of them.
    val famApi = DataRepository.famApi
    // the two parameters after source keep their default values
    return famApi.cardsRechargeBefore(decodedUrl, productId, conId , isFirstRecharge, giftId, activityName, source, rfSource = rfSource)
}
