/*
 * Reads total device RAM from /proc/meminfo and the app's heap from the Java runtime, both as
 * gigabyte strings.
 */
package com.tencent.mars.xlog

import java.io.BufferedReader
import java.io.FileReader
import kotlin.math.ceil

object SystemUtils {
    //手机RAM大小 (总) 单位是G
    fun getTotalRam(): String {
        var totalRamString: String? = null
        var totalRamInt = 0
        try {
            val fileReader = FileReader("/proc/meminfo")
            val bufferedReader = BufferedReader(fileReader, 4096)
            // The second whitespace-separated token of the first line is the total in kB.
            totalRamString = bufferedReader.readLine().split("\\s+".toRegex())[1]
            bufferedReader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (totalRamString != null) {
            // Converts kB to GB rounded up, e.g. 3900000 gives 4; a failed read returns "0".
            totalRamInt = ceil(totalRamString.toFloat() / (1024 * 1024).toDouble()).toInt()
        }
        return totalRamInt.toString()
    }

    //App使用的内存大小 (总) 单位是G
    fun getMemoryAppUsed(): String {
        val runtime = Runtime.getRuntime()
        // Uses heap reserved by the runtime, to two decimals.
        return String.format("%.2f", runtime.totalMemory().toFloat() / (1024 * 1024 * 1024))
    }
}
