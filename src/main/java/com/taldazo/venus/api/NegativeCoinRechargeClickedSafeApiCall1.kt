/*
 * Reports a negative coin recharge click to the server and returns its response.
 */
package com.taldazo.venus.api

internal suspend fun negativeCoinRechargeClickedSafeApiCall() : CommonResponse<Any> {
    return DataRepository.famApi.negativeCoinRechargeClicked()
}
