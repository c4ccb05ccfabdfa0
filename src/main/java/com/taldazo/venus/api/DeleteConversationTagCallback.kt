/*
 * Runs the optional callback once; passing null does nothing.
 */
package com.taldazo.venus.api

suspend fun deleteConversationTagCallback(
    result: (() -> Unit)?,
) {
    result?.invoke()
}
