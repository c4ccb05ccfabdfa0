/*
 * A singleton callback that does nothing, for places needing a no-argument action.
 */
package com.taldazo.venus.app.main

internal object ProfileMoreNoOp : () -> Unit {
    override fun invoke() = Unit
}
