/*
 * Sends the phone login fields to famApi.loginPhone, passing the nullable profile fields through
 * unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.LoginData

suspend fun loginPhoneApiCall(
    phone: String,
    passcode: String,
    username: String,
    portrait: String?,
    inviteId: String?,
    birthday: String?,
    fullName: String?,
    rfSource: String?
): CommonResponse<LoginData> {
    // A null SessionPreferences.appReferer is sent as an empty string instead.
    return DataRepository.famApi.loginPhone(phone, passcode, username, portrait, inviteId, birthday, fullName, rfSource, SessionPreferences.appReferer ?: "")
}
