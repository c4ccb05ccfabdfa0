/*
 * Passes a live-socket log string to LogFileUtils to write to file.
 */
package com.taldazo.venus.utils

internal fun runSaveLiveSocketLog(log: String) {
    LogFileUtils.writeLogFile(log)
}
