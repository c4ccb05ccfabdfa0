/*
 * Animates the waiting prompt of the call and show overlays, then removes the overlay when the
 * counter runs out. Each countdown starts at 120, waits 500 ms per tick and writes the prompt on
 * the main thread with dots chosen from the counter modulo 4. Once the loop ends, it calls the
 * activity's remove method for its socket data, so an overlay left alone lasts about 60 seconds.
 * If the coroutine is cancelled, delay or withContext throws, and the remove step is skipped.
 * callOverlayJobWork and showOverlayJobWork are the entry points.
 */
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
import com.taldazo.venus.model.ShowSocketData

// Cycles trailing dots on the answer prompt every 500 ms for up to 120 ticks, then removes the call view.
internal suspend fun CoroutineScope.runCallCountdown(
    container: ConstraintLayout,
    activity: BaseActivity<*, *>,
    socketData: CallSocketData
) {
    // For example, 120 % 4 = 0 gives the bare prompt, then 119 gives one dot, 118 two and 117
    // three. The dots grow each half second and reset every 2 s.
    var countdown = 60 * 2
    while (isActive && countdown > 0) {
        delay(500)
        withContext(Dispatchers.Main) {
            when {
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
    // This point is reached only after all ticks finish while the coroutine is still active.
    withContext(Dispatchers.Main) { activity.removeCallView(socketData) }
}

// 每500ms刷新一次提示文字，计数结束后移除浮层
private suspend fun CoroutineScope.showTopOverlayCountdown(
    rootView: ConstraintLayout,
    baseActivity: BaseActivity<*, *>,
    socketData: ShowSocketData
) {
    var counter = 120
    while (isActive && counter > 0) {
        delay(500)
        withContext(Dispatchers.Main) {
            updateOverlayText(rootView, baseActivity, counter)
        }
        counter--
    }
    withContext(Dispatchers.Main) {
        baseActivity.removeShowView(socketData)
    }
}


/**
 * This uses the same dot rule as runCallCountdown, applied to the show overlay's counter.
 */
private inline fun updateOverlayText(rootView: ConstraintLayout, baseActivity: BaseActivity<*, *>, counter: Int) {
    val base = baseActivity.getString(R.string.fb_live_private_call_answer_message)
    val suffix = when (counter % 4) {
        0 -> base
        3 -> "$base."
        2 -> "$base.."
        else -> "$base..."
    }
    rootView.findViewById<TextView>(R.id.desc).text = suffix
}

/** Runs while the incoming-call overlay is shown. */
internal suspend fun CoroutineScope.callOverlayJobWork(container: ConstraintLayout, activity: BaseActivity<*, *>, socketData: CallSocketData) =
    runCallCountdown(container, activity, socketData)

/** Runs while the incoming-show overlay is shown. */
internal suspend fun CoroutineScope.showOverlayJobWork(container: ConstraintLayout, activity: BaseActivity<*, *>, socketData: ShowSocketData) =
    showTopOverlayCountdown(container, activity, socketData)
