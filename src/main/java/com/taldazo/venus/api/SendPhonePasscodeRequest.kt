/*
 * Passes all six arguments, both captcha tokens included, unchanged and in order to
 * famApi.sendPhonePasscode.
 */
package com.taldazo.venus.api

suspend fun sendPhonePasscodeRequest(phone: String, source: String, dialCode: String, rfSource: String, reCAPTCHAToken: String, hCaptchaToken: String): CommonResponse<Any> =
    DataRepository.famApi.sendPhonePasscode(phone, source, dialCode, rfSource, reCAPTCHAToken, hCaptchaToken)
