/*
 * Singleton predicate whose invoke returns true on every call.
 */
package com.taldazo.venus.app.main

/**
 * 截取自[MainActivity]
 */
internal object ShowMeProfileDialogCondition : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
