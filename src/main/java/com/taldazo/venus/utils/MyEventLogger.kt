/*
 * Sends analytics events to Firebase and, when a preference flag is on, also shows each event as a
 * toast for debugging.
 */
package com.taldazo.venus.utils

import android.os.Bundle
import androidx.core.os.bundleOf
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.bundle.put

object MyEventLogger {

    private val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(VenusApp.appInstance)

    fun logFirebaseEvent(event: String, screenName: String? = null, extra: Bundle? = null) {

        if (TaldazoPreferences.showEventToast) {
            // The toast is posted to the main thread from a coroutine, so logging itself stays on
            // the caller's thread.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    commonToast(VenusApp.appInstance, "Event log: event: $event, screenName: $screenName, extra: $extra")
                }
            }
        }

        val data = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to screenName).also {
            if (SessionPreferences.id.isNeitherNullNorEmpty()) {
                it.put("id", SessionPreferences.id)
            }
            if (extra != null) {
                // Extra is merged last, so its keys override the screen name and id set above.
                it.putAll(extra)
            }
        }
        firebase.logEvent(event, data)
    }
}
