/*
 * Samples process CPU time before and after sleeping for the window, then divides the difference
 * by elapsed wall time and core count. All instances share one daemon worker thread, so
 * overlapping getCpuRate calls run one after another and the callback always runs on that thread.
 */
package com.bralevex.cpuprofiler

import android.os.Process
import java.io.File
import java.util.concurrent.Executors

/**
 * Measures this process's CPU use: the process CPU time spent over a short sampling window,
 * divided by the wall time and the number of cores, as a percentage (0-100). The result is
 * delivered on a background thread once the window has passed.
 */
class CpuProfiler(private val sampleMillis: Long = 500L) {

    fun getCpuRate(result: (Float) -> Unit) {
        executor.execute {
            val cpuStart = processCpuMillis()
            val wallStart = System.nanoTime()
            try {
                Thread.sleep(sampleMillis)
            } catch (e: InterruptedException) {
                // The interrupt flag is restored and sampling ends early; the measured wall time,
                // not sampleMillis, is the divisor.
                Thread.currentThread().interrupt()
            }
            val cpuUsed = processCpuMillis() - cpuStart
            val wallUsed = (System.nanoTime() - wallStart) / 1_000_000.0
            val cores = Runtime.getRuntime().availableProcessors().coerceAtLeast(1)
            // For example 400 ms of CPU over 500 ms on 4 cores gives 400*100/(500*4) = 20.
            val rate = if (wallUsed <= 0.0) 0f else (cpuUsed * 100.0 / (wallUsed * cores)).toFloat()
            result(rate.coerceIn(0f, 100f))
        }
    }

    /** utime + stime from /proc/self/stat (in clock ticks of 10 ms), else the framework's count. */
    private fun processCpuMillis(): Long {
        try {
            val stat = File("/proc/self/stat").readText()
            // Fields after the command name, which is in parentheses and may hold spaces.
            val fields = stat.substring(stat.lastIndexOf(')') + 2).split(' ')
            // utime and stime are fields 14 and 15 of the whole line, 12 and 13 after the name.
            return (fields[11].toLong() + fields[12].toLong()) * 10L
        } catch (e: Exception) {
            // fall through
        }
        return try {
            // This fallback is already in milliseconds, so no tick conversion is applied.
            Process.getElapsedCpuTime()
        } catch (e: Throwable) {
            0L
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "cpu-profiler").apply { isDaemon = true }
        }
    }
}
