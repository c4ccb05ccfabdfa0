package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Any height the parent offers is ignored, so the height always follows the width.
 */
class SquareLinearLayout@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width spec is used for both dimensions to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
