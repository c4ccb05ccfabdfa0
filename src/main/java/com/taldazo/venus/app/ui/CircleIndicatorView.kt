package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Page indicator slot of the message screen; nothing in the app feeds it pages, so it draws nothing. */
class CircleIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
