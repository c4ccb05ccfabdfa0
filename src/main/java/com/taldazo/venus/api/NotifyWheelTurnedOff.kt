/*
 * Invokes the given callback once, immediately and synchronously.
 */
package com.taldazo.venus.api

fun notifyWheelTurnedOff(didTurnOffWheel: () -> Unit) {
    didTurnOffWheel()
}
