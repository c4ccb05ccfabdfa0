/*
 * Gift selection callback that accepts any gift, including null, and does nothing.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.model.LiveGiftData

internal object GiftSelectionIgnore : (LiveGiftData?) -> Unit {
    override fun invoke(liveGiftData: LiveGiftData?) = Unit
}
