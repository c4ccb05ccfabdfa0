/*
 * Runs the given success callback, with nothing done before or after it.
 */
package com.taldazo.venus.api

internal suspend fun addGroupModeratorOnSuccess(onSuccess: () -> Unit) {
    onSuccess()
}
