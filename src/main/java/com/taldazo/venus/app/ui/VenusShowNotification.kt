/*
 * Fills an incoming-show notification card from a ShowSocketData and reports the user's choice
 * through callbacks. Both constructors inflate layout_venus_show_notification into this
 * FrameLayout, so every findViewById below depends on that layout being attached first. initView
 * loads the portrait twice, once as a rounded avatar and once blurred as the cover, then sets the
 * price, name and level and wires the buttons. Afterwards showAcceptProgress, showAcceptBtnTxt and
 * showDescTxt change the accept area and the description in place.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.model.ShowSocketData
import com.taldazo.venus.utils.BlurTransformation
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.dip
import com.taldazo.venus.utils.setLevelIcon

class VenusShowNotification : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.layout_venus_show_notification, this)
    }

    fun initView(
        socketData: ShowSocketData, onAccept: () -> Unit,
        onDecline: () -> Unit
    ) {
        // MARK: - Load Avatar and cover
        val r = context.dip(12)
        // The corner radius r is 12 dp converted to pixels by dip. Only the avatar falls back to
        // ic_default_avatar on a failed load; the cover has no error drawable.
        val avatarOption = RequestOptions.bitmapTransform(RoundedCorners(r))
        Glide.with(context)
            .load(socketData.userInfo?.portrait)
            .apply(avatarOption)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.ic_default_avatar)
            .into(findViewById<AppCompatImageView>(R.id.avatar))
        // Loads the same portrait URL again with a blur transform as the background. The request
        // is scoped to this view rather than to the context.
        Glide.with(this)
            .load(socketData.userInfo?.portrait)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(findViewById<ImageView>(R.id.cover))
        // MARK: - Show Diamond
        findViewById<TextView>(R.id.diamondsCount).text = context?.getString(
            R.string.fb_price_min,
            VenusNumberFormatter.formatThousand(socketData.price?.toLong() ?: 0L)
        )
        // A null nickname shows as an empty string. The diamonds text above formats a null price
        // as 0, and the next statement hides it when the price is null or not above zero.
        findViewById<TextView>(R.id.fullName).text = socketData.userInfo?.nickname ?: ""
        // Show price area
        findViewById<TextView>(R.id.diamondsCount).visibility =
            if ((socketData.price ?: 0) > 0) View.VISIBLE else View.GONE

        // A null level becomes -1 and hides the whole level container, while level 0 still shows.
        // For example, level 5 sets the icon for 5 and the text "5".
        if ((socketData.userInfo?.level ?: -1) >= 0) {
            findViewById<ImageView>(R.id.levelIconView).setLevelIcon(socketData.userInfo?.level ?: 0)
            findViewById<TextView>(R.id.levelTextView).text = (socketData.userInfo?.level ?: 0).toString()
        } else {
            findViewById<ConstraintLayout>(R.id.levelIconContainer).visibility = View.GONE
        }

        // Close and decline both call onDecline. None of these listeners hide or remove the card
        // themselves.
        findViewById<AppCompatImageView>(R.id.close).setOnClickListener {
            onDecline()
        }

        findViewById<Button>(R.id.decline).setOnClickListener {
            onDecline()
        }

        findViewById<Button>(R.id.accept).setOnClickListener {
            onAccept()
        }
        // Consume clicks on the container so they don't reach the views behind it
        findViewById<ConstraintLayout>(R.id.callContainer).setOnClickListener { }
    }

    /**
     * Changes only the progress bar; the accept button's label is set separately through
     * showAcceptBtnTxt.
     */
    fun showAcceptProgress(isVisible: Boolean) {
        findViewById<ProgressBar>(R.id.acceptProgress).visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * True restores the fb_accept string, and false blanks the label while keeping the button in
     * place.
     */
    fun showAcceptBtnTxt(isShowText: Boolean) {
        if (isShowText) {
            findViewById<Button>(R.id.accept).setText(R.string.fb_accept)
        } else {
            findViewById<Button>(R.id.accept).text = ""
        }
    }

    fun showDescTxt(descTxt: String) {
        findViewById<TextView>(R.id.desc).text = descTxt
    }
}
