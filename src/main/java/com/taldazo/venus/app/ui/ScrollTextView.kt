/*
 * Draws one line of text that loops sideways, either through TextView's marquee or through its own
 * onDraw loop, which shifts two copies of the text by speed pixels each frame.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One-line text that scrolls sideways without end when it is wider than the view. Without a set
 * speed it runs as a marquee; setSpeed(px per frame, negative = leftwards) draws the scroll itself.
 */
class ScrollTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var speed = 0
    private var offset = 0f

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the marquee without limit.
        marqueeRepeatLimit = -1
        isSelected = true
    }

    // The marquee only runs in a focused or selected view; this keeps it running without focus.
    override fun isFocused(): Boolean = true

    fun setSpeed(speed: Int) {
        this.speed = speed
        // The marquee is switched off while a speed is set, so it does not run alongside the
        // hand-drawn scroll.
        ellipsize = if (speed == 0) TextUtils.TruncateAt.MARQUEE else null
        invalidate()
    }

    /** Sets the text; the scroll position is kept, so a refreshed text goes on scrolling. */
    fun setScrollText(text: String?) {
        if (text != this.text?.toString()) setText(text)
    }

    override fun onDraw(canvas: Canvas) {
        val textWidth = paint.measureText(text?.toString() ?: "")
        val room = (width - paddingLeft - paddingRight).toFloat()
        if (speed == 0 || textWidth <= room) {
            offset = 0f
            super.onDraw(canvas)
            return
        }
        paint.color = currentTextColor
        // Baseline that centres the text vertically, as ascent is negative.
        val y = (height - paint.descent() - paint.ascent()) / 2
        // Two copies one gap apart make the loop seamless.
        val span = textWidth + room / 3
        // E.g. textWidth 400 and room 300 give span 500, leaving a 100 px gap between copies.
        canvas.drawText(text.toString(), paddingLeft + offset, y, paint)
        canvas.drawText(text.toString(), paddingLeft + offset + if (speed < 0) span else -span, y, paint)
        offset += speed
        // After one span the second copy stands where the first began, so resetting to 0 shows no
        // jump.
        if (offset <= -span || offset >= span) offset = 0f
        // Redraws on the next frame, so speed is in pixels per frame.
        postInvalidateOnAnimation()
    }
}
