/*
 * Invokes the optional callback, or returns null when none is given.
 */
package com.taldazo.venus.api

suspend inline fun runSignoutCallback(noinline result: (() -> Unit)?): Unit? =
    result?.invoke()
