/*
 * Bundles app and device readings as strings and renders them into one log line.
 */
package com.tencent.mars.xlog

data class LogInfoForApp(
    val memoryAppUsed: String,
    val totalRAM: String,
    val cpuRate: String,
    val screenName: String,
    val userId: String,
    val deviceId: String
) {
    fun formatInfo(): String {
        // A colon joins app memory to total RAM; commas separate the rest.
        return String.format("%s:%s, %s, %s, %s, %s",
            memoryAppUsed,
            totalRAM,
            cpuRate,
            screenName,
            userId,
            deviceId)
    }
}
