/*
 * Wraps one Int position, and nothing here limits its range.
 */
package com.taldazo.venus.model.event

data class NearbyWatchedPositionEvent(
    val position: Int
)
