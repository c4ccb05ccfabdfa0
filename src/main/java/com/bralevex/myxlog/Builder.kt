/*
 * Constructing a Builder installs CustomXLog and opens the xlog appender each time it runs;
 * afterwards only logPath is kept.
 */
package com.bralevex.myxlog

import android.content.Context
import com.tencent.mars.xlog.Log
import java.io.File

/**
 * Holds where the app's xlog files are written: the "xlog" directory under the app's files
 * directory, created when the Builder is made. Making it also opens the log writer (CustomXLog,
 * info level and above, asynchronous), so what XLogHelper logs from then on reaches the files.
 */
class Builder(context: Context) {

    private val logPath: String = File(context.applicationContext.filesDir, "xlog").apply { mkdirs() }.absolutePath

    init {
        // A separate cache directory is handed to the appender alongside logPath; only logPath is
        // exposed.
        val cachePath = File(context.applicationContext.cacheDir, "xlog").apply { mkdirs() }.absolutePath
        Log.setLogImp(CustomXLog())
        Log.appenderOpen(LogLevel.LEVEL_INFO.level, LogModel.Async.model, cachePath, logPath, "app", 0)
    }

    fun getLogPath(): String {
        return logPath
    }
}
