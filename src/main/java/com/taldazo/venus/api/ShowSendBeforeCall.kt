/*
 * Sends the target user id and price to famApi's showSendBefore request.
 */
package com.taldazo.venus.api

suspend fun showSendBeforeCall(targetUserId: String, price: Int): CommonResponse<Any> =
    LiveDataRepository.famApi.showSendBefore(targetUserId, price)
