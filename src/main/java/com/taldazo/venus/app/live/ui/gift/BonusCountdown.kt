/*
 * Runs a countdown to startSec once per second. Each tick writes the formatted remaining time into
 * the marketing text on the main thread, and the marketing container is hidden once the target
 * time has passed.
 */
package com.taldazo.venus.app.live.ui.gift

import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.ui.ScrollTextView
import com.taldazo.venus.utils.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 营销倒计时：每秒更新营销文本中的 {countdown} 占位符，倒计时结束时隐藏营销条。
 */
suspend fun CoroutineScope.bonusCountdown(
    startSec: Long, marketingTemplate: String, giftDialog: LiveGiftDialog
) {
    while (this.isActive) {
        // Shifts the local clock by timeDiscrepancy and converts milliseconds to whole seconds, so
        // nowSec can be compared with startSec.
        val nowSec = (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000
        val remaining = startSec - nowSec
        // A remaining of zero still renders one more tick. Only a negative value, such as startSec
        // 100 against nowSec 101, hides the container and ends the loop.
        if (remaining < 0) {
            withContext(Dispatchers.Main) {
                val marketingContainer =
                    giftDialog.findViewById<LinearLayout>(R.id.marketingContainer)
                marketingContainer?.isVisible = false
            }
            break
        }
        // 使用工具类格式化时间显示
        val timeStr = TimeUtils.secToTime(remaining.toInt()) ?: "00.00.00"
        val updatedText = marketingTemplate.replace("{countdown}", timeStr)
        // View lookups and text updates run on the main dispatcher, while the loop and delay stay
        // on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            val txtMarketing = giftDialog.findViewById<ScrollTextView>(R.id.txtMarketing)
            txtMarketing?.text = updatedText
        }
        delay(1000L)
    }
}
