/*
 * Suspends on famApi's bind-mobile change with a verify token, the new phone and a passcode, and
 * returns the MobilePhoneData response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.MobilePhoneData

suspend fun changeBindMobileCall(
    verifyToken: String, phone: String, passcode: String
): CommonResponse<MobilePhoneData> {
    return LoginDataRepository.famApi.changeBindMobile(verifyToken, phone, passcode)
}
