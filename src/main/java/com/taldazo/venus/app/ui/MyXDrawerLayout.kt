/*
 * Drawer layout that forces exact measurement on both axes before DrawerLayout measures.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet

/**
 * The main screen's drawer layout (start: menu, end: conversation detail). It always measures
 * itself exactly, as DrawerLayout requires, even inside a wrap_content parent.
 */
class MyXDrawerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : XDrawerLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the mode changes: AT_MOST 1080 becomes EXACTLY 1080, and an UNSPECIFIED spec of
        // size 0 becomes EXACTLY 0.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY)
        )
    }
}
