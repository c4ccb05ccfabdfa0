/*
 * Implements the ffmpeg handle listener only to log begin, progress and end result codes through
 * Timber, and does nothing else.
 */
package com.taldazo.venus.base

import com.taldazo.venus.ffmpeg.listener.OnHandleListener

import timber.log.Timber

class CompressVideoListener : OnHandleListener {
    override fun onBegin() {
        Timber.d("handle onBegin...")
    }

    override fun onProgress(progress: Int, duration: Int) {
        Timber.d("compress video progress= $progress")
    }

    override fun onEnd(resultCode: Int, resultMsg: String?) {
        Timber.d("handle onEnd... resultCode = $resultCode")
    }
}
