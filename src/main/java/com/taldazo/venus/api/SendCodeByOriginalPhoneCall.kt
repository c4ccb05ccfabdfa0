/*
 * Takes no arguments and triggers famApi's send-code-by-original-phone call, returning its untyped
 * response.
 */
package com.taldazo.venus.api

suspend fun sendCodeByOriginalPhoneCall(): CommonResponse<Any?> {
    return LoginDataRepository.famApi.sendCodeByOriginalPhone()
}
