/*
 * Runs the steps after an accepted passcode in a fixed order. For an added account it first
 * records the previous user, then it logs the login event, saves the login through the shared view
 * model, and finally posts it.
 */
package com.taldazo.venus.app.login

import androidx.core.os.bundleOf
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.LoginData

/**
 * What follows a passcode the server accepted (login, or a lost phone moved to a new number):
 * the login is logged, saved as the session and added to the device's accounts, and
 * "event_login_info_changed" lets LoginActivity route to the next screen. [type] is the login
 * screen's extra_activity_type (3 when another account is added); the next screen reports it,
 * with the account signed in before as the one switched from.
 */
suspend fun phonePasscodeLoginFlow(type: Int, fragment: PhonePasscodeFragment, loginData: LoginData) {
    if (type == 3) {
        // Empty when the host is not LoginActivity or has no old user id.
        SessionPreferences.oldUserId = (fragment.activity as? LoginActivity)?.oldUserid ?: ""
    }
    fragment.logFirebaseEvent(
        "login",
        bundleOf("login_method" to "phone_number", "source" to fragment.source, "type" to type)
    )
    fragment.sharedViewModel.saveLoginData(loginData)
    // Posted after saving, so the route change comes only once saveLoginData has returned.
    LiveEventBus.get<Any>("event_login_info_changed").post(loginData)
}
