package com.taldazo.venus.app.live.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.utils.liveGiftAnimatorSet
import kotlinx.coroutines.delay

/**
 * The gift card of a private call or show: sender portrait, gift image and card text slide into
 * giftContainer and leave after customLength ms, or else after the card's own time for the
 * sender, the host or a viewer (2000 ms when the card sets none). A viewer's tap opens the gift
 * panel.
 */
internal fun popCallGiftCard(
    fragment: Fragment,
    isHost: Boolean,
    giftEvent: LiveGiftEvent,
    customLength: Int?,
    giftContainer: FrameLayout,
    openGift: () -> Unit,
    onFinish: () -> Unit
) {
    val context = fragment.context ?: return
    val card = giftEvent.giftInfo?.card
    val duration = customLength ?: when {
        giftEvent.userInfo.userId == SessionPreferences.id -> card?.durationMe
        isHost -> card?.durationHost
        else -> card?.durationViewer
    } ?: 2000
    val giftView = fragment.layoutInflater.inflate(R.layout.layout_live_gift_pop, giftContainer, false)
    Glide.with(context).load(card?.img)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.ic_live_gift_default)
        .into(giftView.findViewById<RoundImageView>(R.id.giftGift))
    Glide.with(context).load(giftEvent.userInfo.portrait)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.ic_default_avatar)
        .into(giftView.findViewById<RoundImageView>(R.id.giftAvatar))
    giftView.findViewById<TextView>(R.id.giftUsername).text = giftEvent.userInfo.nickname
    giftView.findViewById<TextView>(R.id.content).text = card?.content
    giftView.findViewById<ConstraintLayout>(R.id.giftContainer).setBackgroundResource(
        if (card?.highlight == true) R.drawable.bg_interaction_gift_highlighted_container
        else R.drawable.bg_interaction_gift_container
    )
    giftView.findViewById<View>(R.id.inputContainer)?.visibility = View.GONE
    giftContainer.addView(giftView)
    if (!isHost) giftView.setOnClickListener { openGift() }
    giftView.liveGiftAnimatorSet(duration, {}, {
        giftContainer.removeView(giftView)
        onFinish()
    })
}

internal fun popGiftCardAnimation(
    giftEvent: LiveGiftEvent,
    fragment: CallInteractionBaseFragment<*>,
    customLength: Int?,
    giftContainer: FrameLayout,
    onFinish: () -> Unit
) = popCallGiftCard(fragment, fragment.isHost, giftEvent, customLength, giftContainer, { fragment.popupOpenGift(2) }, onFinish)

/** One floating like from the emoji set, staggered by its number: like 3 starts after 300 ms. */
internal suspend fun cornerLikeAnimation(id: Int, fragment: CallInteractionBaseFragment<*>) {
    delay(100L * id)
    fragment.liveLikesAnimView.addFavor(fragment.emojiList.random())
}

/** The likes that follow a voter's portrait, which showLikeFavor has already floated. */
internal suspend fun cornerLikeAnimationWithPortrait(id: Int, fragment: CallInteractionBaseFragment<*>) =
    cornerLikeAnimation(id, fragment)
