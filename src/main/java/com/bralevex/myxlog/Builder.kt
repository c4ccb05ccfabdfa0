package com.bralevex.myxlog

import android.content.Context
import java.io.File

/**
 * Holds where the app's xlog files are written: the "xlog" directory under the app's files
 * directory, created when the Builder is made.
 */
class Builder(context: Context) {

    private val logPath: String = File(context.applicationContext.filesDir, "xlog").apply { mkdirs() }.absolutePath

    fun getLogPath(): String {
        return logPath
    }
}
