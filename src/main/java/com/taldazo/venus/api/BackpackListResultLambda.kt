/*
 * Runs the supplied callback if there is one and does nothing for null.
 */
package com.taldazo.venus.api

suspend fun backpackListResultLambda(result: (() -> Unit)?) {
    result?.invoke()
}
