/*
 * Once a second, shows a countdown to endTimestamp on the holder's disable-send text; when it runs
 * out, calls the holder's finish callback and cancels and clears its job.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.utils.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.runDisableSendJob(endTimestamp: Long, holder: TopEventsAdapter.DisableSendViewHolder) {
    while (isActive) {
        withContext(Dispatchers.Main) {
            // Server time in seconds is local milliseconds minus the app's time discrepancy,
            // divided by 1000, so endTimestamp must be in seconds too.
            val currentRealTimeInSeconds1 =
                (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000

            // 计算剩余时间
            val remainingSeconds = endTimestamp - currentRealTimeInSeconds1

            if (remainingSeconds > 0) {
                holder.binding.disableSendText.text = holder.binding.disableSendText.context
                    .getString(R.string.fb_chat_diable_send_title
                    ) + "(${TimeUtils.formatTimeS(remainingSeconds)})"
            } else {
                // 到达结束时间，执行回调并取消协程
                holder.onDisableFinished.invoke()
                // The loop stops only when this coroutine is the holder's disableSendJob.
                holder.disableSendJob?.cancel()
                holder.disableSendJob = null
            }
        }
        delay(1000)
    }
}
