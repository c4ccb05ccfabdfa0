/*
 * Accepts a string and discards it, so callers get no side effect.
 */
package com.taldazo.venus.app.videorecord

internal object MeProfileTextNoop : (String) -> Unit {
  override fun invoke(value: String) {
  }
}
