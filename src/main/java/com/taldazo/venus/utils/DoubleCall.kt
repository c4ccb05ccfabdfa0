/*
 * Waits the double-tap interval, then runs the single-tap action and clears the shared job
 * reference; cancelling the coroutine during the wait skips both.
 */
package com.taldazo.venus.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun doubleTapCheck(position: Any?, delay_double: Long, onSingleTap: (Any?) -> Unit, doubleTapJob: Ref.ObjectRef<Job?>) {

    // 等待双击间隔时间，如果没有第二次点击，则执行单击
    delay(delay_double)

    onSingleTap(position) // 单击行为
    doubleTapJob.element = null // 清空job
}
