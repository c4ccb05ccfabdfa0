/*
 * Wraps an optional callback so that invoking it runs the callback only when it is non-null.
 */
package com.taldazo.venus.app.web

class ShowListNegativeAction(private val onNegative: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onNegative?.invoke()
    }
}
