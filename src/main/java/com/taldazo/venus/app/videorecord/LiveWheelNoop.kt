/*
 * Supplies a no-argument wheel callback that has no effect when invoked.
 */
package com.taldazo.venus.app.videorecord

internal object LiveWheelNoop : () -> Unit {
  override fun invoke() {
  }
}
