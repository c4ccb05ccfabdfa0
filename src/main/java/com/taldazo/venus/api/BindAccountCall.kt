/*
 * Passes email, phone, pass code and token to famApi.bindAccount and returns its result.
 */
package com.taldazo.venus.api

internal suspend fun bindAccountCall(email: String, phone: String, passCode: String, token: String) =
    SettingsRepository.famApi.bindAccount(email, phone, passCode, token)
