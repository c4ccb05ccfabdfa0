/*
 * Wraps one lazily created MediaPlayer that is shared app-wide, both for playing arbitrary paths
 * and for a looping ringing tone. Callers set a path with setDataSource, then prepare or
 * prepareAsync, then start. The ringing tone reuses the same player, so starting it resets
 * whatever was loaded, and it plays until every registered call id is stopped.
 */
package com.taldazo.venus.utils

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import java.io.IOException
import timber.log.Timber

object MediaPlayerManager : IMediaPlayer {

    /**
     * Null before any path is set or after setDataSource fails; an empty string makes start,
     * pause, stop and the other guarded calls do nothing.
     */
    var currentPath: String? = null
        private set
    var holder: RecyclerView.ViewHolder? = null

    fun getViewHolder(): RecyclerView.ViewHolder? {
        return holder
    }

    fun setViewHolder(holder: RecyclerView.ViewHolder) {
        this.holder = holder
    }
    /**
     * Ids of calls whose tone was requested; while any remain, the tone keeps playing.
     */
    private val callIds: MutableSet<String> = mutableSetOf()
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer()
    }

    override fun setDataSource(path: String) {
        currentPath = path

        // An empty path is still stored, since the guards below check it, but the player is left
        // untouched.
        if (path.isEmpty()) return

        try {
            mediaPlayer.reset()
            mediaPlayer.setDataSource(path)
        } catch (e: Exception) {
            Timber.e(e, "setDataSource failed for $path")
            // Clearing the path makes prepare and prepareAsync skip a player that was reset but
            // has no source.
            currentPath = null
        }
    }

    override fun start() {
        if (currentPath?.isEmpty() == true) return
        mediaPlayer.start()
    }

    fun seekTo(position: Int) {
        mediaPlayer.seekTo(position)
    }

    @Throws(IOException::class)
    override fun prepare() {
        if (currentPath?.isEmpty() == true) return
        if (currentPath!=null) {
            mediaPlayer.prepare()
        }
    }

    override fun prepareAsync() {
        if (currentPath?.isEmpty() == true) return
        if (currentPath!=null) {
            mediaPlayer.prepareAsync()
        }
    }

    override fun pause() {
        if (currentPath?.isEmpty() == true) return
        mediaPlayer.pause()
    }

    override fun stop() {
        if (currentPath?.isEmpty() == true) return
        mediaPlayer.stop()
    }

    override fun release() {
        if (currentPath?.isEmpty() == true) return
        // Only resets, so the same player can take a new source afterwards.
        mediaPlayer.reset()
    }

    override fun getCurrentPosition(): Int {
        if (currentPath?.isEmpty() == true) return 0
        return mediaPlayer.currentPosition
    }

    override fun isPlaying(): Boolean {
        if (currentPath?.isEmpty() == true) return false
        return mediaPlayer.isPlaying
    }

    override fun reset() {
        mediaPlayer.reset()
    }

    fun setPlayerListener(listener: MediaPlayer.OnPreparedListener) {
        mediaPlayer.setOnPreparedListener { listener.onPrepared(it) }
    }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener) {
        mediaPlayer.setOnCompletionListener { listener.onCompletion(it) }
    }

    fun setOnErrorListener(listener: MediaPlayer.OnErrorListener) {
        mediaPlayer.setOnErrorListener { mp, what, extra -> listener.onError(mp, what, extra) }
    }

    // The tone only stops once no call is ringing anymore
    fun stopRingingTone(callId: String) {
        if (callIds.toSet().contains(callId)) {
            callIds.remove(callId)
        }
        // Example: calls a and b ring; stopping a leaves {b} and the tone goes on, and stopping b
        // empties the set, so the player stops and resets. An unknown id also reaches this check.
        if (callIds.size<=0){
            mediaPlayer.stop()
            mediaPlayer.reset()
        }
    }

    fun playRingingTone(callId: String){

        Timber.d("playRingingTone $callId")

        // A repeated id returns early, so the tone is not restarted.
        if (callIds.contains(callId)) return

        callIds.add(callId)

        mediaPlayer.reset()
        val audioAttributes = AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
        mediaPlayer.setAudioAttributes(audioAttributes)
        val uri = Uri.parse("android.resource://" + VenusApp.appInstance.packageName + "/" + R.raw.ringing_tone)

        try {
            // Replaces any listener set through setPlayerListener; looping is switched on once the
            // tone starts.
            mediaPlayer.setOnPreparedListener{
                mediaPlayer.start()
                mediaPlayer.isLooping = true
            }
            mediaPlayer.setDataSource(VenusApp.appInstance, uri)
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
