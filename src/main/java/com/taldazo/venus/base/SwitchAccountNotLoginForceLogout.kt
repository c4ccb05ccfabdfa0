/*
 * Starts NotLoginYetActivity from the given context, then posts a not_login_force_logout event on
 * LiveEventBus.
 */
package com.taldazo.venus.base

import android.content.Context
import com.taldazo.venus.app.login.NotLoginYetActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import splitties.intents.intent

fun SharedViewModel.switchAccountNotLoginForceLogout(appContext: Context) {
    appContext.apply {
        startActivity(
            NotLoginYetActivity.intent { _, _ -> }
        )
    }
    LiveEventBus.get<Any>("not_login_force_logout").post(Any())
}
