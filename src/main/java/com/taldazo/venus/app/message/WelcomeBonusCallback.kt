/*
 * A callback that accepts a Boolean and does nothing with it.
 */
package com.taldazo.venus.app.message

object WelcomeBonusCallback : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {}
}
