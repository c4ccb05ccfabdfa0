/*
 * Pairs the gif and tinygif media entries of one GIF result.
 */
package com.taldazo.venus.app.main.gif

data class MediaFormatsData(
    val gif: MediaGifData,
    val tinygif: MediaGifData
)
