package com.taldazo.venus.app.videorecord

import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.model.event.LiveGiftEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import timber.log.Timber

/**
 * Marks the gift as sent by the owner, posts it on the live event bus and dismisses the
 * dialog when the gift has a shown special effect, is a live-extension gift or is of type 2.
 */
internal object PopupOpenGiftDismisser : (LiveGiftEvent, LiveGiftDialog) -> Unit {
  override fun invoke(gift: LiveGiftEvent, dialog: LiveGiftDialog) {
    // The owner flag is set before posting, so bus subscribers receive it already marked.
    gift.ownerGift = true
    Timber.d("LiveGiftEvent: " + gift.uuid)
    LiveEventBus.get<Any>("event_bus_live").post(gift)
    val specialEffectShow: Boolean = gift.giftInfo?.specialEffect?.show == true
    val liveExtensionGift: Boolean = gift.isLiveExtensionGift
    val giftTypeTwo: Boolean = gift.giftInfo?.giftType == 2
    // Dismissal comes after the post. When gift info is null, only the live-extension check can
    // close the dialog.
    if (specialEffectShow || liveExtensionGift || giftTypeTwo) {
      dialog.dismiss()
    }
  }
}
