/*
 * Returns true on every call without checking any condition.
 */
package com.taldazo.venus.app.main

internal object ShowMeProfileCheck : () -> Boolean {

    override fun invoke(): Boolean = true
}
