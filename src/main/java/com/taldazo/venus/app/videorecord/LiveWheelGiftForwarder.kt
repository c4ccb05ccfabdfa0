/*
 * Marks a gift event as the owner's before posting it to "event_bus_live", so bus subscribers
 * receive it already flagged; its uuid is logged.
 */
package com.taldazo.venus.app.videorecord

import com.taldazo.venus.model.event.LiveGiftEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import timber.log.Timber

internal object LiveWheelGiftForwarder : (LiveGiftEvent) -> Unit {
  override fun invoke(event: LiveGiftEvent) {
    event.ownerGift = true
    Timber.d("LiveGiftEvent: " + event.uuid)
    LiveEventBus.get<Any>("event_bus_live").post(event)
  }
}
