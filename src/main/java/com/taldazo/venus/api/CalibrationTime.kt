package com.taldazo.venus.api

import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.CalibrationTimeData
import com.taldazo.venus.utils.CollectHelper

class CalibrationTime {

    suspend fun calibrate() {
        // safeApiCall runs the request on IO and yields null when offline or on failure
        val result: CommonResponse<CalibrationTimeData>? =
            DataRepository.safeApiCall { DataRepository.famApi.calibrationTime() }
        if (result != null && result.resultOk()) {
            // Server timestamp is in seconds; local 1000500 ms against 1000 s gives a 500 ms
            // offset, positive when the device clock runs ahead.
            VenusApp.appInstance.setTimeDiscrepancy(System.currentTimeMillis() - result.data.timestamp * 1000)
            VenusApp.appInstance.setTimeDiscrepancyTip(true)
            CollectHelper.commonEvent(mapOf("action" to "calibration_time"))
        }

    }
}
