package com.taldazo.venus.api

// ---------- 上报设备数据 ----------
suspend fun reportDeviceData(
    deviceData: String
) = DataRepository.famApi.deviceReportData(deviceData)
