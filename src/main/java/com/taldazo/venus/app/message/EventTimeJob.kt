/*
 * Checks server time each second and, once it passes switchStartTS, restyles the holder's
 * start-live button as a start button and cancels and clears the holder's time job.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import splitties.resources.color

suspend fun CoroutineScope.runEventTimeJob(switchStartTS: Long, holder: TopEventsAdapter.EventViewHolder) {
    while (isActive) {
        // Because the wait comes first, the first check happens one second after launch, not at
        // once.
        delay(1000) // 每秒更新

        val serverTimeStamp = (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000

        // The test is strictly greater, so at switchStartTS itself the button stays unchanged.
        if (serverTimeStamp > switchStartTS) {
            // 切换到主线程更新 UI
            withContext(Dispatchers.Main) {
                // 更新 UI 文本
                holder.binding.startLiveBtn?.setText(R.string.fb_event_start)
                holder.binding.startLiveBtn?.apply { setTextColor(context.color(R.color.default_yellow)) }
                holder.binding.startLiveBtn?.setBackgroundResource(R.drawable.bg_primary_button_stroke)
                holder.timeJob?.cancel()

                holder.timeJob = null
            }
        }

        // 检查协程是否已取消
        if (!isActive) break
    }
}
