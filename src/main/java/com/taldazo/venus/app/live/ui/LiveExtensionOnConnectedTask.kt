/*
 * Waits inside the caller's coroutine, then hands the stop call to the fragment's lifecycle scope.
 */
package com.taldazo.venus.app.live.ui

import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.utils.AllaniaManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 连接后延时1秒，再在主线程停止 Allania 的 exercise 模式
 */
internal class LiveExtensionOnConnectedTask(
    private val fragment: LiveFragment
) {

    suspend operator fun invoke() {
        delay(1000)
        // Launched rather than awaited, so invoke returns before stopExercise runs, and the call
        // is dropped if that scope is cancelled first.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            AllaniaManager.stopExercise()
        }
    }
}
