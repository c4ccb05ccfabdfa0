package com.taldazo.venus.base

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taldazo.venus.R
import com.taldazo.venus.model.ShowSocketData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// 每500ms刷新一次提示文字，计数结束后移除浮层
private suspend fun CoroutineScope.showTopOverlayCountdown(
    rootView: ConstraintLayout,
    baseActivity: BaseActivity,
    socketData: ShowSocketData
) {
    // 120 ticks of 500 ms keep the overlay up for about 60 seconds. Cancellation throws from
    // delay, so the overlay is removed only after a full count.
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


private inline fun updateOverlayText(rootView: ConstraintLayout, baseActivity: BaseActivity, counter: Int) {
    val base = baseActivity.getString(R.string.fb_live_private_call_answer_message)
    // The dots cycle with counter: 120 shows none, 119 three, 118 two and 117 one.
    val suffix = when (counter % 4) {
        0 -> base
        3 -> "$base."
        2 -> "$base.."
        else -> "$base..."
    }
    rootView.findViewById<TextView>(R.id.desc).text = suffix
}
