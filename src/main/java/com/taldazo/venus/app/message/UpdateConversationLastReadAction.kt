/*
 * A suspendable action that only runs the supplied callback when invoked.
 */
package com.taldazo.venus.app.message

internal class UpdateConversationLastReadAction(private val result: () -> Unit) {
    suspend operator fun invoke() {
        result()
    }
}
