/*
 * Sends the show id and camera switch value to famApi's showSwitchCamera request.
 */
package com.taldazo.venus.api

suspend fun showSwitchCameraCall(showId: String, switchValue: Int): CommonResponse<Any> =
    LiveDataRepository.famApi.showSwitchCamera(showId, switchValue)
