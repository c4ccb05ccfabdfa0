/*
 * Posts whole seconds left in the 60-second window after timestamp to verifyCodeEmailLeft each
 * second, down to 0; nothing runs once the window has passed.
 */
package com.taldazo.venus.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun SharedViewModel.startGlobalVerifyCodeEmailTicking(timestamp: Long) {
    viewModelScope.launch {
        try {
            if (System.currentTimeMillis() - timestamp >= 60000L) {
                return@launch
            }
            // Integer division floors: 12.5 s elapsed leaves 47500 ms, so 47 down to 0 is posted.
            val time = ((timestamp+ 60000L- System.currentTimeMillis()).toInt()/1000)
            for (index: Int in time downTo 0) {
                verifyCodeEmailLeft.postValue(index)
                delay(1000)
            }
        } catch (e: Exception) {
        }
    }
}
