/*
 * Singleton () -> Unit whose invocation does nothing at all.
 */
package com.taldazo.venus.base

internal object ShowTopOverlayNoOp : () -> Unit {

    override fun invoke() {
    }
}
