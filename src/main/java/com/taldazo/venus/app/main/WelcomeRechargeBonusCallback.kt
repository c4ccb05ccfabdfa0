/*
 * Accepts the boolean result and ignores it, so invoking it has no effect.
 */
package com.taldazo.venus.app.main

internal object WelcomeRechargeBonusCallback : (Boolean) -> Unit {
    // 空实现
    override fun invoke(boolean: Boolean) {}
}
