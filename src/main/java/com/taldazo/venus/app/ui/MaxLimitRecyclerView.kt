/*
 * Caps the measured height and width of a RecyclerView to limits read from XML attributes. init
 * reads the styleable once. onMeasure lets RecyclerView measure normally and then shrinks any
 * dimension that is larger than its limit.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

class MaxLimitRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    // A negative value means no limit
    private var mMaxHeight = -1
    /**
     * This is also -1 by default. A limit of 0 is accepted and collapses that dimension to zero.
     */
    private var mMaxWidth = -1

    init {
        inti(attrs)
    }

    private fun inti(attrs: AttributeSet?) {
        // Without attrs, both limits stay -1 and onMeasure returns right after the normal measure.
        if (context == null || attrs == null) return

        var typeArray: TypedArray? = null
        try {
            typeArray = context.obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView)
            // Index 0: maximum height, index 1: maximum width
            if (typeArray.hasValue(0)) {
                mMaxHeight =
                    typeArray.getDimensionPixelOffset(0, -1)
            }

            if (typeArray.hasValue(1)) {
                mMaxWidth =
                    typeArray.getDimensionPixelOffset(1, -1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typeArray?.recycle()
        }


    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // super must run first so that measuredHeight and measuredWidth hold RecyclerView's own
        // result before capping.
        super.onMeasure(widthSpec, heightSpec)

        if (mMaxHeight < 0 && mMaxWidth < 0) return

        var measureHeight = measuredHeight
        var measureWidth = measuredWidth

        // With a max of 300px, a measured 500 becomes 300, while a measured 200 stays 200. Limits
        // only shrink and never enlarge.
        if (mMaxHeight >= 0 && measuredHeight > mMaxHeight) {
            measureHeight = mMaxHeight
        }

        if (mMaxWidth >= 0 && measuredWidth > mMaxWidth) {
            measureWidth = mMaxWidth
        }
        setMeasuredDimension(measureWidth, measureHeight)

    }
}
