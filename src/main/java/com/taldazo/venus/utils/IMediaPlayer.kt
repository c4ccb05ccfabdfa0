/*
 * Declares calls that mirror a MediaPlayer's lifecycle: set a source, prepare synchronously (which
 * may throw IOException) or asynchronously, then start, pause, stop, reset or release.
 */
package com.taldazo.venus.utils

import java.io.IOException

/**
 * The playback controls of the app's audio player.
 */
interface IMediaPlayer {
    fun setDataSource(path: String)

    fun start()

    @Throws(IOException::class)
    fun prepare()

    fun prepareAsync()

    fun pause()

    fun stop()

    fun release()

    fun getCurrentPosition(): Int

    fun isPlaying(): Boolean

    fun reset()
}
