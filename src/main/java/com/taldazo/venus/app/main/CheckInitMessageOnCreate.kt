/*
 * Passes the id unchanged to checkInitMessage, with no extra steps.
 */
package com.taldazo.venus.app.main

internal suspend fun MainActivity.checkInitMessageOnCreate(id: String) {
    checkInitMessage(id)
}
