/*
 * A no-op callback taking a gift event and a gift dialog; invoking it does nothing.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.model.event.LiveGiftEvent

object GiftEventCallback: Function2<LiveGiftEvent, LiveGiftDialog, Unit> {

    override fun invoke(p1: LiveGiftEvent, p2: LiveGiftDialog) {

    }

}
