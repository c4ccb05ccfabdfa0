/*
 * A centered popup that shows one pinned live announcement, either as an image with the sender's
 * nickname or as a single text line, and lets eligible users unpin it. onCreate wires the buttons,
 * fills the content from pinMessageEvent, and listens on the live event bus so that a pin event
 * for the same liveId closes the popup. Unpinning goes through a confirmation AlertDialog whose
 * positive button runs onUnPinMessage before both dialogs close. With isAutoDismiss set, the popup
 * also closes itself after five seconds.
 */
package com.taldazo.venus.app.live.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.model.LivePinMessageInfo
import com.taldazo.venus.model.event.LivePinMessageEvent
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.px2dip
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.CenterPopupView

import kotlinx.android.synthetic.main.dialog_live_announcement.view.*

import splitties.alertdialog.appcompat.titleResource

class LiveAnnouncementDialog(
    context: Context,
    private val liveId: String,
    private val pinMessageEvent: LivePinMessageInfo?,
    private val isHostOpen: Boolean,
    private val screenWidth: Int,
    private val isAutoDismiss: Boolean = false,
    private val onUnPinMessage: () -> Unit) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_live_announcement
    }

    override fun onCreate() {
        super.onCreate()

        btnClose.setOnClickListener {
            dismiss()
        }

        btnUnPin.debounceClick {
            showUnpinConfirm()
        }

        // A null pinMessageEvent leaves the content views at their layout defaults, while the
        // buttons stay wired.
        pinMessageEvent?.let {
            when (it.type) {
                3, 36 -> {
                    // Missing payload sizes default to 100. The width argument is screenWidth less
                    // 54 and 40 density-scaled pixels, run through px2dip; with screenWidth 1080
                    // and density 3 that is 1080 − 162 − 120 = 798 px before conversion.
                    Utils.changeImageViewWH(
                        announcementImg, it.payload.width ?: 100, it.payload.height ?: 100,
                        context.px2dip(screenWidth - (context.resources.displayMetrics.density * 54).toInt() - (context.resources.displayMetrics.density * 40).toInt()).toInt(), 398,
                        context.px2dip(screenWidth - (context.resources.displayMetrics.density * 54).toInt() - (context.resources.displayMetrics.density * 40).toInt()).toInt(), 178
                    )
                    // The image branch hides the text view and shows the nickname in its own view.
                    messageContent.visibility = View.GONE
                    nickname.text = "${it.userInfo.nickname}:"
                    // The thumbnail request is displayed until the full image arrives, and DATA
                    // keeps the original download in the disk cache.
                    Glide.with(context).load(it.payload.url)
                        .thumbnail(loadThumbnail(context, it.payload.thumbnail))
                        .diskCacheStrategy(DiskCacheStrategy.DATA).into(announcementImg)

                }
                else -> {
                    // The text branch hides both the image and the separate nickname, folding the
                    // nickname into the message line instead.
                    announcementImg.visibility = View.GONE
                    nickname.visibility = View.GONE
                    messageContent.text = "${it.userInfo.nickname}: ${it.payload.content}"
                }
            }

        }
        // Unpinning is offered to the host or to users holding rule 8
        btnUnPin.visibility = if (RecentConversation.hasRule(8) || isHostOpen) View.VISIBLE else View.GONE

        if (isAutoDismiss) {
            autoDismiss()
        }
        // The popup is passed as the lifecycle owner. Non-pin events are ignored, as are pin
        // events for other streams.
        LiveEventBus.get<Any>("event_bus_live").observe(this) {
            if (it is LivePinMessageEvent) {
                if (liveId != it.liveId) return@observe

                dismiss()
            }
        }
    }

    private fun autoDismiss() {
        postDelayed({
            dismiss()
        }, 5000)
    }

    private fun showUnpinConfirm() {
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.titleResource = R.string.fb_live_remove_announcement_alert_title
            builder.setNegativeButton(android.R.string.cancel, null)
            // The callback runs first; then the confirmation closes, and then the popup itself.
            builder.setPositiveButton(R.string.fb_remove) { dialog, _ ->
                onUnPinMessage.invoke()
                dialog.dismiss()
                dismiss()
            }

            val dialog = builder.create()
            dialog.show()
        }
    }


    /**
     * Builds the thumbnail request shown while the full image loads
     */
    private fun loadThumbnail(context: Context, path: String?): RequestBuilder<Drawable> {
        return Glide.with(context).load(path).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    }
}
