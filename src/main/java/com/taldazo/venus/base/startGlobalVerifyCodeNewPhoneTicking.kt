/*
 * Posts seconds left in the 60-second window after timestamp to verifyCodeNewPhoneLeft once a
 * second, down to 0; a late timestamp posts nothing.
 */
package com.taldazo.venus.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun SharedViewModel.startGlobalVerifyCodeNewPhoneTicking(timestamp: Long) {
    viewModelScope.launch {
        try {
            if (System.currentTimeMillis() - timestamp >= 60000L) {
                return@launch
            }
            // Each call starts its own loop, so two calls post to the same value side by side.
            val time = ((timestamp+60000L - System.currentTimeMillis()).toInt()/1000)

            for (index: Int in time downTo 0) {
                verifyCodeNewPhoneLeft.postValue(index)
                delay(1000)
            }
        } catch (e: Exception) {
        }
    }
}
