/*
 * Waits two seconds, then asks DataRepository to upload the log.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository
import kotlinx.coroutines.delay

suspend fun uploadXLogAfterDelay() {
    delay(2000L)
    DataRepository.uploadXLog()
}
