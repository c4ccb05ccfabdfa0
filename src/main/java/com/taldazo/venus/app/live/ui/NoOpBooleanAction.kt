/*
 * Callback object taking a Boolean that ignores it and does nothing.
 */
package com.taldazo.venus.app.live.ui

object NoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
