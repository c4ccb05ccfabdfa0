/*
 * Small helpers for the private-show call screens. One forwards a gift event to popCallGiftCard
 * with the fragment's host flag and a callback that opens the gift dialog. The others float a
 * random emoji from the fragment's list, each after a delay that grows with the like's number.
 */
package com.taldazo.venus.app.live.ui.call

import android.widget.FrameLayout
import com.taldazo.venus.app.live.ui.popCallGiftCard
import com.taldazo.venus.model.event.LiveGiftEvent
import kotlinx.coroutines.delay

/** The gift card of a private show; see popCallGiftCard. */
internal fun popGiftCardBody(
    giftEvent: LiveGiftEvent,
    fragment: CallInteractionBaseV2Fragment<*>,
    customLength: Int?,
    giftContainer: FrameLayout,
    onFinish: () -> Unit
) = popCallGiftCard(fragment, fragment.isHost, giftEvent, customLength, giftContainer, { fragment.popupOpenGift(2) }, onFinish)

/** One floating like from the emoji set, staggered by its number: like 3 starts after 300 ms. */
internal suspend fun cornerLikeAnimation(id: Int, fragment: CallInteractionBaseV2Fragment<*>) {
    // delay suspends only the calling coroutine; if that coroutine is cancelled during the wait,
    // the like is never added.
    delay(100L * id)
    // emojiList must not be empty, since random() throws NoSuchElementException on an empty list.
    fragment.liveLikesAnimView.addFavor(fragment.emojiList.random())
}

/** The likes that follow a voter's portrait, which showLikeFavor has already floated. */
internal suspend fun cornerLikeFromTarget(id: Int, fragment: CallInteractionBaseV2Fragment<*>) =
    cornerLikeAnimation(id, fragment)
