/*
 * Ticks shared elapsed and remaining millisecond counters held in Ref boxes, redrawing the
 * fragment's duration display on the main thread each pass.
 */
package com.taldazo.venus.app.live.ui.call

import com.taldazo.venus.model.ShowDurationData

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

private class RealtimeDurationLoop(
    private val fragment: CallInteractionV2Fragment,
    private val realtime: Ref.LongRef,
    private val deadline: Ref.LongRef,
    private val data: ShowDurationData,
) {
    // Refreshes the duration display once per second while the scope is active
    suspend fun CoroutineScope.execute() {
        while (isActive) {
            withContext(Dispatchers.Main) {
                fragment.buildRealtime(realtime.element, deadline.element, data)
            }

            delay(1000)
            // For example, starting at 0 and 5000, after two ticks the values read 2000 and 3000;
            // the loop does not stop deadline going below zero.
            realtime.element += 1000
            deadline.element -= 1000
        }
    }
}
