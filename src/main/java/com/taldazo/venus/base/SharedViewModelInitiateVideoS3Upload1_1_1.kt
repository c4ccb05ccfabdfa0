/*
 * Deletes the file at this path if it exists; otherwise does nothing.
 */
package com.taldazo.venus.base

import java.io.File

internal suspend fun String.deleteFileAtPath() {
    val compressVideoFile = File(this)
    if (compressVideoFile.exists()) {
        compressVideoFile.delete()
    }
}
