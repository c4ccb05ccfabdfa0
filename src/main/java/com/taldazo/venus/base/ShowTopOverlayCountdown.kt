package com.taldazo.venus.base

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taldazo.venus.R
import com.taldazo.venus.model.CallSocketData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// Cycles trailing dots on the answer prompt every 500 ms for up to 120 ticks, then removes the call view.
internal suspend fun CoroutineScope.runCallCountdown(
    container: ConstraintLayout,
    activity: BaseActivity,
    socketData: CallSocketData
) {
    // 120 ticks × 500 ms gives 60 seconds before the call view is removed.
    var countdown = 60 * 2
    while (isActive && countdown > 0) {
        delay(500)
        withContext(Dispatchers.Main) {
            when {
                // Dots grow by one each tick: 120 shows none, 119 one, 118 two, 117 three, then
                // repeat every 2 seconds.
                countdown % 4 == 0 -> {
                    container.findViewById<TextView>(R.id.desc).text =
                        activity.getString(R.string.fb_live_private_call_answer_message)
                }
                countdown % 4 == 3 -> {
                    container.findViewById<TextView>(R.id.desc).text =
                        activity.getString(R.string.fb_live_private_call_answer_message) + "."
                }
                countdown % 4 == 2 -> {
                    container.findViewById<TextView>(R.id.desc).text =
                        activity.getString(R.string.fb_live_private_call_answer_message) + ".."
                }
                else -> {
                    container.findViewById<TextView>(R.id.desc).text =
                        activity.getString(R.string.fb_live_private_call_answer_message) + "..."
                }
            }
        }
        countdown--
    }
    // Reached only when the countdown runs out; on cancellation, delay or withContext throws first
    // and the view stays.
    withContext(Dispatchers.Main) { activity.removeCallView(socketData) }
}
