/*
 * A condition object that always returns true.
 */
package com.taldazo.venus.app.message

object MeProfileCondition: () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
