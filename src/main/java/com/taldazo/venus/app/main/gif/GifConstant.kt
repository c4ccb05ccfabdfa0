/*
 * Holds two string constants for GIF requests: a comma-separated media filter and a Tenor key.
 */
package com.taldazo.venus.app.main.gif

object GifConstant {
    //    tinygif , gif
    const val media_filter = "gif,tinygif"
    const val tenor_key = "YOUR_TENOR_API_KEY"
}
