/*
 * Builds unique image file names and places them in an images folder in app-specific storage.
 * External app files are preferred, and internal storage is used when external storage is
 * unavailable.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Where media the app produces (compressed images to send) is written.
 */
object VideoPathUtil {

    /**
     * A process-wide counter. AtomicInteger keeps names distinct when several threads compress at
     * once, and the count restarts at 0 in each new process.
     */
    private val imageCount = AtomicInteger()

    /**
     * A new file name for an image, e.g. "IMG_20240131_235959_123_1.jpg": the count after the time
     * keeps images compressed in the same millisecond apart.
     */
    @JvmStatic
    fun getCustomIMGFileName(): String =
        "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date()) + "_" + imageCount.incrementAndGet() + ".jpg"

    /** Full path of fileName in the app's image output folder, created when missing. */
    @JvmStatic
    fun getCustomImageOutputPath(fileName: String): String {
        val context = VenusApp.appInstance
        // mkdirs runs on every call and does nothing once the folder exists.
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "images").apply { mkdirs() }
        return File(dir, fileName).absolutePath
    }
}
