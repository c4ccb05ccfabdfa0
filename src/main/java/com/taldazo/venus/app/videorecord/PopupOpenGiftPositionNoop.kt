/*
 * Takes a long, a show flag and a position string, ignoring all three.
 */
package com.taldazo.venus.app.videorecord

internal object PopupOpenGiftPositionNoop : (Long, Boolean, String) -> Unit {
  override fun invoke(value: Long, isNeedShowGift: Boolean, position: String) {
  }
}
