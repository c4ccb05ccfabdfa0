/*
 * Invokes the optional callback if one was given, and does nothing when it is null.
 */
package com.taldazo.venus.api

internal fun inviteFriendsJoinGroupCallback(result: (() -> Unit)?) {
    result?.invoke()
}
