package com.taldazo.venus.utils

private fun saveLiveSocketLogTask(log: String) {
    // Sends each live socket log entry to the log file.
    LogFileUtils.writeLogFile(log)
}
