/*
 * Draws group header bands above RecyclerView items by asking a GroupInfoCallback about each
 * adapter position. getItemOffsets reserves empty space above the first item of each group, and
 * onDraw paints a colored band with the group title into that space. Both methods read
 * mHeaderHeight, so the drawn band and the reserved gap stay the same height. While no callback is
 * set, no space is reserved and nothing is drawn.
 */
package com.taldazo.venus.app.main.message

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.utils.dip

open class HeaderItemDecoration(
    var context: Context,
    val callback: GroupInfoCallback,
    val textSize:Int =   context.resources.getDimensionPixelSize(R.dimen.inbox_text_size),
    val textColor: Int =   context.resources.getColor(R.color.inbox_text_size_color)

) : RecyclerView.ItemDecoration() {

    /**
     * The paints and font metrics are built once in init and reused on every draw.
     */
    private var mTextPaint: TextPaint? = null
    private var mFontMetrics: Paint.FontMetrics? = null
    private var mPaint: Paint? = null
    /**
     * The band is the text size plus dip(24), leaving room around the title.
     */
    private var mHeaderHeight: Int = textSize + (VenusApp.appInstance as Context).dip(24)
    /**
     * Zero means items inside a group sit directly against each other.
     */
    private var mDividerHeight: Int = 0
    /** text offset on x coordinate */
    private val mTextOffsetX: Float = context.resources.getDimension(R.dimen.dimen_16dp)

    /** text size font  */
    private var mTextSize = textSize

    private var mCallback: GroupInfoCallback? = callback

    init {
        mTextPaint = TextPaint()
        mTextPaint?.apply {
            color = textColor
            this.textSize = mTextSize.toFloat()
            flags = Paint.FAKE_BOLD_TEXT_FLAG
            mFontMetrics = getFontMetrics()
        }
        mPaint = Paint()
        mPaint!!.isAntiAlias = true
        mPaint!!.color = context.resources!!.getColor(R.color.colorPrimary)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // For a view being removed this can be RecyclerView.NO_POSITION, which is passed to the
        // callback unchanged.
        val pos = parent.getChildAdapterPosition(view)
        if (mCallback != null) {
            val groupInfo = mCallback!!.getGroupInfo(pos)
            if (groupInfo?.isFirstViewInGroup == true) {
                outRect.top = mHeaderHeight
            } else {
                outRect.top = mDividerHeight
            }
            // Position 0 always takes this offset, whether or not it starts a group, and it
            // replaces the value set above.
            if (pos == 0) {
                outRect.top = mTextSize + (VenusApp.appInstance as Context).dip(16)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view: View = parent.getChildAt(i)
            val position: Int = parent.getChildAdapterPosition(view)
            if (mCallback!=null) {
                val groupInfo: GroupInfo? = mCallback?.getGroupInfo(position)
                // Positions without a GroupInfo get no header.
                if (groupInfo?.isFirstViewInGroup == true) {
                    val left: Int = parent.getPaddingLeft()
                    // The band spans mHeaderHeight directly above the child, the gap that
                    // getItemOffsets reserved.
                    val top: Int = view.top - mHeaderHeight
                    val right: Int = parent.getWidth() - parent.getPaddingRight()
                    val bottom = view.top.toFloat()
                    c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom, mPaint!!)
                    val x = left.toFloat() + mTextOffsetX
                    // The baseline sits the font descent plus 14 pixels above the band's bottom,
                    // so descenders stay inside the band.
                    val dy = bottom - mFontMetrics!!.descent - 14
                    // A group with a null title gets the band with no text.
                    groupInfo?.title?.let { c.drawText(it, x, dy, mTextPaint!!) }
                }
            }
        }
    }

    /**
     * Passing null turns off both the offsets and the drawing.
     */
    fun setCallback(callback: GroupInfoCallback?) {
        mCallback = callback
    }

    interface GroupInfoCallback {
        fun getGroupInfo(position: Int): GroupInfo?
    }
}
