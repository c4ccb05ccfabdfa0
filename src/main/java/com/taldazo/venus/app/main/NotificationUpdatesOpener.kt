/*
 * Function object that starts the in-app web activity from the given main activity, pointing it at
 * a fixed notifications page address.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.app.web.TaldazoWebActivity

import splitties.intents.intent

internal class NotificationUpdatesOpener(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        activity.startActivity(
            TaldazoWebActivity.intent { _, extrasSpec ->
                extrasSpec.url = "https://aw.chatapp.example/notifications"
            }
        )
    }
}
