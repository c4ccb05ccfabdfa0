/*
 * Fetches the wheel detail for the live plugin from the shared API.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.Wheel

suspend fun fetchWheelDetailLivePlugin(): CommonResponse<Wheel> =
    LiveWheelDataRepository.famApi.wheelDetailLivePlugin()
