/*
 * Runs one progress step at a time on the main thread until that step clears isUpdating or the
 * coroutine is cancelled.
 */
package com.taldazo.venus.app.live.ui.gift

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.levelProgressLoop(
    dialog: LiveGiftDialog,
    isUpLevel: Boolean,
    isUpdated: Ref.BooleanRef,
    desc: String,
    mLevel: Int,
    targetProgress: Int,
    isUpdating: Ref.BooleanRef,
) {
    while (isActive && isUpdating.element) {
        withContext(Dispatchers.Main) {
            updateLevelProgressStep(dialog, isUpLevel, isUpdated, desc, mLevel, targetProgress, isUpdating)
        }
        // The 1 ms pause per pass sets the pace, since each step moves the bar by at most one
        // unit.
        delay(1)
    }
}
