package com.taldazo.venus.app.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One-line text that scrolls sideways without end (marquee) when it is wider than the view. */
class ScrollTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }

    // The marquee only runs in a focused or selected view; this keeps it running without focus.
    override fun isFocused(): Boolean = true
}
