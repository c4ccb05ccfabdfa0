/*
 * Image view measured with the same constraint on both axes.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** ImageView as tall as it is wide. */
class SquareImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec serves as the height spec too, e.g. EXACTLY 200 wide gives 200 by 200.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
