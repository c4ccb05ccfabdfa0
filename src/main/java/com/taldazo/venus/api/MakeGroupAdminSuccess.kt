/*
 * Runs the onSuccess callback at once, on the caller's thread, and does nothing else.
 */
package com.taldazo.venus.api

fun makeGroupAdminSuccess(onSuccess: () -> Unit) {
    onSuccess()
}
