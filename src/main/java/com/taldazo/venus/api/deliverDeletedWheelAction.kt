/*
 * Passes the given actionId straight to the result callback and does nothing else.
 */
package com.taldazo.venus.api

internal suspend fun deliverDeletedWheelAction(result: (String) -> Unit, actionId: String) {
    result(actionId)
}
