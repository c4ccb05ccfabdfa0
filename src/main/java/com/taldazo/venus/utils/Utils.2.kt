package com.taldazo.venus.utils

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun View.setOnDoubleClickListener(onDoubleClick: (View) -> Unit) {
    this.setOnClickListener(object : DoubleClickListener() {
        override fun onDoubleClick(v: View) {
            v.let(onDoubleClick)
        }
    })
}

/**
 * Calls arriving while a job is pending are dropped, not rescheduled, so f runs once per delayMs
 * window with the first call's argument.
 */
fun <T> debounce(
    delayMs: Long = 500L,
    coroutineContext: CoroutineContext,
    f: (T) -> Unit
): (T) -> Unit {
    var debounceJob: Job? = null
    return { param: T ->
        if (debounceJob == null || debounceJob?.isCompleted == true) {
            debounceJob = CoroutineScope(coroutineContext).launch {
                delay(delayMs)
                f(param)
            }
        }
    }
}
