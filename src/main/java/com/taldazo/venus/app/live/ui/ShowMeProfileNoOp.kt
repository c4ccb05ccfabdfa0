/*
 * No-argument callback object whose invoke does nothing and returns Unit.
 */
package com.taldazo.venus.app.live.ui

private object ShowMeProfileNoOp : () -> Unit {
    override fun invoke() = Unit
}
