/*
 * Pairs an image URL with a type string, whose known values are the companion constants.
 */
package com.taldazo.venus.model

data class Image(
    val url: String,
    val type: String
) {
    companion object {
        const val IMAGE_TYPE_COVER = "video_cover"
        const val IMAGE_TYPE_FFM = "video_ffm"
        const val IMAGE_TYPE_GIF = "video_gif"
    }
}
