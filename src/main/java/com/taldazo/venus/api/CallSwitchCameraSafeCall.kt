/*
 * Sends call id and camera switch value to famApi and returns its response.
 */
package com.taldazo.venus.api

suspend fun callSwitchCameraSafeCall(callId: String, cameraSwitch: Int): CommonResponse<Any> {
    return LiveDataRepository.famApi.callSwitchCamera(callId, cameraSwitch)
}
