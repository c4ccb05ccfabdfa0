/*
 * Measures the time between successive calls on the monotonic clock, so live updates can be spaced
 * out.
 */
package com.taldazo.venus.utils

import android.os.SystemClock

/**
 * Spacing of repeated live updates.
 */
object DebouncedUtils {

    private var lastLiveOnlineTime = 0L

    /**
     * Milliseconds since the previous call (Long.MAX_VALUE on the first), and marks this call as
     * the latest.
     */
    @JvmStatic
    @Synchronized
    fun isLiveOnline(): Long {
        // elapsedRealtime is not affected by wall clock changes. For example, calls at 10000 and
        // 10400 ms make the second one return 400.
        val now = SystemClock.elapsedRealtime()
        val elapsed = if (lastLiveOnlineTime == 0L) Long.MAX_VALUE else now - lastLiveOnlineTime
        lastLiveOnlineTime = now
        return elapsed
    }
}
