package com.taldazo.venus.app.ui

import android.net.Uri

/**
 * A photo or video on the device, as listed from the media store: its content uri, file path,
 * time added (seconds) and, for a video, its duration (ms).
 */
data class Material(
    val uri: Uri,
    val path: String,
    val addedTime: Long,
    val duration: Long,
    val isVideo: Boolean
)
