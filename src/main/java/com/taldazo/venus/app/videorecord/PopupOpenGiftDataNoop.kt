/*
 * Accepts a nullable gift data value, null included, and ignores it.
 */
package com.taldazo.venus.app.videorecord

import com.taldazo.venus.model.LiveGiftData

internal object PopupOpenGiftDataNoop : (LiveGiftData?) -> Unit {
  override fun invoke(data: LiveGiftData?) {
  }
}
