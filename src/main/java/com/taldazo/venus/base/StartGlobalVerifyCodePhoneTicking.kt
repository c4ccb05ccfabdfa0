/*
 * Runs a once-per-second countdown in the view model's scope and posts to verifyCodePhoneLeft the
 * seconds left in a 60-second window that started at triggeredTime.
 */
package com.taldazo.venus.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun SharedViewModel.startGlobalVerifyCodePhoneTicking(triggeredTime: Long) = viewModelScope.launch {
    try {
        val nowTime = System.currentTimeMillis()
        val passedTime = nowTime - triggeredTime
        if (passedTime >= 60000) {
            return@launch
        }
        // For example, if the code was triggered 12,300 ms ago, (60000 - 12300) / 1000 = 47, so
        // the values 47 down to 0 are posted.
        var timesLeft = (triggeredTime + 60000 - System.currentTimeMillis()).toInt() / 1000
        while (timesLeft > -1) {
            verifyCodePhoneLeft.postValue(timesLeft)
            delay(1000)
            timesLeft--
        }
    } catch (e: Exception) {

    }

}
