package com.taldazo.venus.app.live.ui

import com.taldazo.venus.model.event.LiveGiftEvent
import com.jeremyliao.liveeventbus.LiveEventBus

internal object LiveWheelDetailPoster : (LiveGiftEvent) -> Unit {
    override fun invoke(event: LiveGiftEvent) {
        // This changes the caller's event, so ownerGift stays true after posting.
        event.ownerGift = true
        LiveEventBus.get<Any>("event_bus_live")
            .post(event)
    }
}
