/*
 * Builds timestamped JPEG paths in a capture folder under the app's external files directory. The
 * folder is created on demand, but the returned File is only a path and is not created on disk.
 * Any exception prints its stack trace and yields null.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object FileUtil {
    private val rootFolderPath: String
    init {
        // Computed once, when the object is first accessed, so VenusApp.appInstance must be set by
        // then.
        rootFolderPath = VenusApp.appInstance.getExternalFilesDir(null)?.absolutePath+ File.separator+"cropped"
    }
    fun createImageFile(isCrop: Boolean = false): File? = try {
        val captureFolderPath = "$rootFolderPath${File.separator}capture"
        val captureFolder = File(captureFolderPath)
        if (!captureFolder.exists()) captureFolder.mkdirs()
        // One-second resolution means two calls in the same second with the same isCrop give the
        // same path.
        val timeStamp: String? = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // isCrop only adds the _CROP suffix; both kinds share the capture folder.
        val imageFileName: String? =
            if(isCrop)"IMG_${timeStamp}_CROP.jpg"
            else "IMG_${timeStamp}.jpg"
        File(captureFolder.absolutePath + File.separator + imageFileName)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
