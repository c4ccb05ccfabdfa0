/*
 * Passes the QR token as-is to famApi.loginWeb and returns its untyped response.
 */
package com.taldazo.venus.api

suspend fun loginWebApiCall(qrToken: String): CommonResponse<Any> {
    return DataRepository.famApi.loginWeb(qrToken)
}
