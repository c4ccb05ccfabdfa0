/*
 * Logs and shows the holder's poll duration, then decrements it and returns the value from before
 * the decrement.
 */
package com.taldazo.venus.app.message

import timber.log.Timber

suspend fun pollTimeTick(holder: TopEventsAdapter.PollViewHolder): Long {
    Timber.d("duration:${holder.duration}")
    holder.binding.expirationTV?.text = holder.buildPollTimeText(holder.duration)
    return holder.duration--
}
