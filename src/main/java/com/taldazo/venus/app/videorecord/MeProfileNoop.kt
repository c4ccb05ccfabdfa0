/*
 * Supplies a no-argument profile callback; invoking it changes no state.
 */
package com.taldazo.venus.app.videorecord

internal object MeProfileNoop : () -> Unit {
  override fun invoke() {
  }
}
