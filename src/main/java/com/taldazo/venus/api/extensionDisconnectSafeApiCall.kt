/*
 * Forwards extension disconnect details to famApi unchanged; battery and rssi may be null.
 */
package com.taldazo.venus.api

suspend fun extensionDisconnectSafeApiCall(liveId: String, reason: String, toyType: String, battery: Int?, rssi: Int?, toyVersion: String): CommonResponse<Any> =
    LiveDataRepository.famApi.extensionDisconnect(liveId, reason, toyType, battery, rssi,toyVersion)
