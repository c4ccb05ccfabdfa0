/*
 * Asks famApi to send a binding alteration code for the given mode.
 */
package com.taldazo.venus.api

internal suspend fun sendBindingAlterationCodeCall(mode: Int) =
    SettingsRepository.famApi.sendBindingAlterationCode(mode)
