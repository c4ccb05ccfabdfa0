package com.taldazo.venus.model

/**
 * 校准时间
 */
data class CalibrationTimeData(
    val timestamp: Long
)
