/*
 * Runs the given callback once, right away, with no arguments.
 */
package com.taldazo.venus.api

fun sendCodeByOriginalPhoneResult(
    result: () -> Unit,
) {
    result()
}
