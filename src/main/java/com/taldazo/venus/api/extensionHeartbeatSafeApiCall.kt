/*
 * Sends an extension heartbeat through famApi; unlike disconnect, battery and rssi are required.
 */
package com.taldazo.venus.api

suspend fun extensionHeartbeatSafeApiCall(liveId: String, toyType: String, battery: Int, rssi: Int, toyVersion: String): CommonResponse<Any> =
    LiveDataRepository.famApi.extensionHeartbeat(liveId, toyType, battery, rssi,toyVersion)
