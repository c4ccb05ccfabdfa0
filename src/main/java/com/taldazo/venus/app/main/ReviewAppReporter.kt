/*
 * Sends a pending rate-dialog result from the session, defaulting a missing guide id to an empty
 * string and a missing trigger type to 0.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences

internal class ReviewAppReporter {

    suspend fun run() {
        val rating = SESSION.rateDialogData

        if (rating != null) {
            // Cleared before the request, so the next run finds nothing to send, even if this
            // request throws.
            SESSION.rateDialogData = null
            DataRepository.rateAlertReport(rating.guideId ?: "", 6, rating.triggerType ?: 0, SessionPreferences.id, null)
        }
    }
}
