/*
 * Forwards the current phone, an email verify token, the new phone and a passcode, in that order,
 * to famApi's lost-access-phone call and returns its LoginData response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LoginData

suspend fun lostAccessPhoneCall(
    phone: String, emailVerifyToken: String,
    newPhone: String, passcode: String
): CommonResponse<LoginData> {
    return LoginDataRepository.famApi.lostAccessPhone(phone, emailVerifyToken, newPhone, passcode)
}
