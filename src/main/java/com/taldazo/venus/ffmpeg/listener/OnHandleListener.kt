/*
 * Callbacks a caller implements to follow one ffmpeg run to its end.
 */
package com.taldazo.venus.ffmpeg.listener

/** Progress of one ffmpeg run: begin, progress (in the run's own units) and the end with its result code (0 = success). */
interface OnHandleListener {
    fun onBegin()

    fun onProgress(progress: Int, duration: Int)

    fun onEnd(resultCode: Int, resultMsg: String?)
}
