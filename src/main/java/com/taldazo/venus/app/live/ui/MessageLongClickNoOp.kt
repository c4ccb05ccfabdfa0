/*
 * No-argument callback object whose invoke does nothing.
 */
package com.taldazo.venus.app.live.ui

private object MessageLongClickNoOp : () -> Unit {
    override fun invoke() = Unit
}
