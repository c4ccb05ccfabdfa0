/*
 * Describes one media entry: preview, size, url, dimensions and duration.
 */
package com.taldazo.venus.app.main.gif

data class MediaGifData(
    val preview: String,
    val size: Long,
    val url: String,
    val dims: List<Float>,
    val duration: Float
)
