/*
 * Resumes a waiting coroutine with the scanned file's Uri, which may be null.
 */
package com.taldazo.venus.api

import android.media.MediaScannerConnection
import android.net.Uri

import kotlinx.coroutines.CancellableContinuation

internal class ScanCompletedListener(
    private val cont: CancellableContinuation<Uri?>
) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        // Only the uri is passed on; the path is ignored.
        cont.resume(uri, ScanListenerCancelHandler)
    }
}
