/*
 * Passes target user id and price to famApi.callSendBefore, returning its response unchanged.
 */
package com.taldazo.venus.api

suspend fun callSendBeforeSafeCall(targetUserId: String, price: Int): CommonResponse<Any> {
    return LiveDataRepository.famApi.callSendBefore(targetUserId, price)
}
