/*
 * Shows a screenshot bitmap in a centered popup with a close button and a report button, then
 * shrinks the large preview onto the small thumbnail. initData turns off the app's
 * sensorHelperMode while the popup is open, and onDismiss turns it back on, so every way of
 * closing the popup restores it. The report button stores the bitmap in a shared Constants field,
 * starts the web activity with the report URL, and then dismisses. The shrink animation starts 500
 * ms after setup, so the views it measures have already been laid out.
 */
package com.taldazo.venus.app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.message.EmptyViewModel
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.VenusCenterPopup
import splitties.activities.start
import splitties.intents.start

class AShakeScreenshotDialog(
    context: Context,
    val bitmap: Bitmap,
) : VenusCenterPopup<EmptyViewModel>(context) {
    override fun initViewModel(): EmptyViewModel {
        return EmptyViewModel()
    }

    override fun initData() {
        VenusApp.appInstance.sensorHelperMode = false
        findViewById<AspectRatioImageView>(R.id.screenImageView)
            .setImageBitmap(bitmap)
        findViewById<RoundImageView>(R.id.imageView).setImageBitmap(bitmap)
        findViewById<ImageView>(R.id.btnClose).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btnReport).setOnClickListener {
            // The bitmap is stored before the activity starts, so it is already set when the
            // activity opens.
            Constants.screenshotByAShakeBitmap = bitmap
            context.start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = "https://web.example/report/main?type=5"
            }

            dismiss()
        }
        // 拦截内容区域的点击，避免触发外部点击
        findViewById<LinearLayoutCompat>(R.id.contentContainer).setOnClickListener {
        }
        // Before layout, both views report a width and height of 0, and the scale ratios would
        // divide by that zero width.
        findViewById<AspectRatioImageView>(R.id.screenImageView).postDelayed({
            scaleAnimation()
        }, 500)
    }

    /**
     * Every dismiss passes through here, so sensorHelperMode is switched back on whether the user
     * tapped close, tapped report or closed the popup another way.
     */
    override fun onDismiss() {
        super.onDismiss()

        VenusApp.appInstance.sensorHelperMode = true
    }

    /**
     * Moves the preview so its vertical center lines up with the thumbnail's, and scales both axes
     * by the width ratio so the aspect ratio is kept. For example, a thumbnail at Y 1000 with
     * height 200 has its center at 1100, and a preview at Y 300 with height 800 has its center at
     * 700, so the preview moves down by 400. With widths of 200 and 800, the scale is 0.25. Only Y
     * is translated.
     */
    private fun scaleAnimation() {
        val imageViewPos = IntArray(2)
        findViewById<RoundImageView>(R.id.imageView).getLocationOnScreen(imageViewPos)
        // 获取 ImageView 的 Y 坐标和宽高
        val imageViewY = imageViewPos[1]
        // 获取 DialogImageView 的位置
        val dialogImageViewPos = IntArray(2)
        findViewById<AspectRatioImageView>(R.id.screenImageView).getLocationOnScreen(dialogImageViewPos)
        val dialogImageViewX = dialogImageViewPos[0]
        val dialogImageViewY = dialogImageViewPos[1]
        val imageViewWidth = findViewById<RoundImageView>(R.id.imageView).width
        val imageViewHeight =
            findViewById<RoundImageView>(R.id.imageView).height
        findViewById<AspectRatioImageView>(R.id.screenImageView).animate()
            .translationYBy((imageViewY + imageViewHeight / 2f) - (dialogImageViewY + findViewById<AspectRatioImageView>(
                R.id.screenImageView
            ).height / 2f))
            .scaleX(
                imageViewWidth
                    .toFloat() / findViewById<AspectRatioImageView>(R.id.screenImageView).width
            )
            .scaleY(
                imageViewWidth.toFloat() / findViewById<AspectRatioImageView>(
                    R.id.screenImageView
                ).width
            )
            .setDuration(600).setListener(object : AnimatorListenerAdapter() {
                // The preview is hidden once it covers the thumbnail, leaving only the thumbnail
                // visible.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<AspectRatioImageView>(R.id.screenImageView).visibility = View.GONE
                }
            })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_a_shake_screenshot
    }
}
