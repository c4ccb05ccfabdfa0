/*
 * Singleton no-op callback: invoking it has no effect at all.
 */
package com.taldazo.venus.app.main

/**
 * 截取自[MainActivity]
 */
internal object ShowMeProfileDialogCallback : () -> Unit {
    override fun invoke() {
    }
}
