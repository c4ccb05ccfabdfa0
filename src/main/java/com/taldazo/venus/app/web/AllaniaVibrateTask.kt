/*
 * Delegates to AllaniaManager.vibrateAllOnce with no arguments or checks.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.utils.AllaniaManager

internal class AllaniaVibrateTask {
    fun run() {
        AllaniaManager.vibrateAllOnce()
    }

}
