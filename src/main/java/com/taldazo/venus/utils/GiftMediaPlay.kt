/*
 * Keeps at most one MediaPlayer. Each play call stops and releases the current player, then
 * creates a new one, prepares it asynchronously and starts it once ready. stop releases the player
 * and clears the field, and completion or an error releases it too.
 */
package com.taldazo.venus.utils

import android.media.AudioAttributes
import android.media.MediaPlayer
import java.io.File

/**
 * Plays the sound of a gift, from a cached file or streamed from its URL. A new sound stops the one
 * playing.
 */
class GiftMediaPlay {

    private var player: MediaPlayer? = null

    fun playAudioFile(file: File) {
        // A missing file plays nothing and leaves any current sound playing.
        if (!file.exists()) return
        play(file.absolutePath)
    }

    fun playOnlineSound(url: String) {
        play(url)
    }

    fun stop() {
        player?.let {
            try {
                // stop can throw in some player states, and release still runs afterwards.
                it.stop()
            } catch (e: Exception) {
            }
            it.release()
        }
        player = null
    }

    private fun play(source: String) {
        stop()
        val mediaPlayer = MediaPlayer()
        // The player is stored before setup so that a failure below is released by stop().
        player = mediaPlayer
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            mediaPlayer.setDataSource(source)
            mediaPlayer.setOnPreparedListener { it.start() }
            // The identity check keeps a late callback from an older player from stopping the
            // current sound.
            mediaPlayer.setOnCompletionListener { if (player === it) stop() else it.release() }
            mediaPlayer.setOnErrorListener { mp, _, _ ->
                if (player === mp) stop() else mp.release()
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                true
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            stop()
        }
    }
}
