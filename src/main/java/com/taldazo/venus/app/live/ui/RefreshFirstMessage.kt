/*
 * Redraws only the adapter's first row and writes a debug log line.
 */
package com.taldazo.venus.app.live.ui

import timber.log.Timber

private fun refreshFirstMessage(fragment: LiveHostEmptyFragment) {
    fragment.liveMessageAdapter.notifyItemChanged(0)
    Timber.d("live buildMessageChange 2-1-1 ")
}
