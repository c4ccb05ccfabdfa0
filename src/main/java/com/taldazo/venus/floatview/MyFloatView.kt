package com.taldazo.venus.floatview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holder view for a floating window; the main screen keeps a slot for one but uses ZFloatActionLayout. */
class MyFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
