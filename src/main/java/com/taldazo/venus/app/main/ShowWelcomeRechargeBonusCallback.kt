/*
 * Singleton callback that ignores its Boolean argument and does nothing.
 */
package com.taldazo.venus.app.main

/**
 * 截取自[MainActivity]
 */
internal object ShowWelcomeRechargeBonusCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
