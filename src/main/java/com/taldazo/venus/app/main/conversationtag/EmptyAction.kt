/*
 * A no-op callback: invoking it takes no arguments and does nothing.
 */
package com.taldazo.venus.app.main.conversationtag

internal object EmptyAction: () -> Unit {
    override fun invoke() {
    }
}
