/*
 * Sums file sizes recursively and resolves the push video folder, preferring the app's external
 * storage.
 */
package com.taldazo.venus.utils

import android.content.Context
import java.io.File

/**
 * Cache folders and their sizes.
 */
object FileUtils {

    /** Total size in bytes of the files under folder (0 when it does not exist). */
    @JvmStatic
    fun getFolderSize(folder: File): Long {
        if (!folder.exists()) return 0L
        if (folder.isFile) return folder.length()
        // Subfolders are summed recursively. An unreadable folder, for which listFiles returns
        // null, counts as 0.
        return folder.listFiles()?.sumOf { getFolderSize(it) } ?: 0L
    }

    /** Folder for the videos of push notifications, created when missing. */
    @JvmStatic
    fun getPushVideoPath(context: Context): File {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files folder is used then. The result of mkdirs is not checked.
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        return File(base, "push_video").apply { mkdirs() }
    }
}
