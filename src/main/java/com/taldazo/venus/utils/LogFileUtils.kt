/*
 * Appends one line per call, prefixed with the time to the millisecond, to a file named after the
 * day as yyyyMMdd. Synchronization keeps lines from concurrent calls whole. Failures are printed
 * and never reach the caller.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps a local text log of live socket events, one file per day under files/logs.
 */
object LogFileUtils {

    @JvmStatic
    @Synchronized
    fun writeLogFile(log: String) {
        try {
            val dir = File(VenusApp.appInstance.filesDir, "logs").apply { mkdirs() }
            val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
            val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date())
            File(dir, "live_socket_$day.log").appendText("$time $log\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
